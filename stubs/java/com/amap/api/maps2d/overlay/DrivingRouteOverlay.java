// Stand-in for the AMap 2D map SDK's DrivingRouteOverlay: draws a driving route on an AMap. The
// stand-in map draws nothing, so adding, removing and zooming have nothing to act on; the overlay
// keeps its route and icon settings.
package com.amap.api.maps2d.overlay;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
	private final DrivePath path;
	private final LatLonPoint start;
	private final LatLonPoint target;
	private boolean throughPointIcons = true;
	private boolean nodeIcons = true;

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
		this.path = path;
		this.start = start;
		this.target = target;
	}

	public void setThroughPointIconVisibility(boolean visible) {
		throughPointIcons = visible;
	}

	public void setNodeIconVisibility(boolean visible) {
		nodeIcons = visible;
	}

	public void addToMap() {
	}

	public void removeFromMap() {
	}

	public void zoomToSpan() {
	}
}
