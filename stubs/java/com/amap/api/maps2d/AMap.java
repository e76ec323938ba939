// Stand-in for the AMap 2D map SDK's AMap: the map controller behind a MapView. Drawing needs the
// vendor's tiles, so nothing is drawn; the map keeps the markers and lines added to it and the
// last camera move, and clear() removes them.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraUpdate camera;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options);
		polylines.add(line);
		return line;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public void invalidate() {
		mapView.invalidate();
	}
}
