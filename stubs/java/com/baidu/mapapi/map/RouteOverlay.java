// Stand-in for the Baidu Map SDK's RouteOverlay: the layer that shows a walking or driving route.
// Nothing is drawn; the span is worked out from the route's start and end points.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
	private int latSpanE6;
	private int lonSpanE6;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		latSpanE6 = 0;
		lonSpanE6 = 0;
		if (route != null && route.getStart() != null && route.getEnd() != null) {
			latSpanE6 = Math.abs(route.getStart().getLatitudeE6() - route.getEnd().getLatitudeE6());
			lonSpanE6 = Math.abs(route.getStart().getLongitudeE6() - route.getEnd().getLongitudeE6());
		}
	}

	public int getLatSpanE6() {
		return latSpanE6;
	}

	public int getLonSpanE6() {
		return lonSpanE6;
	}
}
