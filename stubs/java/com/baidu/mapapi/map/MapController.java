// Stand-in for the Baidu Map SDK's MapController: moves and zooms a MapView. Nothing is drawn;
// the controller keeps the centre and the zoom level (clamped to the view's range).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;
	private GeoPoint center;
	private float zoom = 12;
	private boolean clickEnabled;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float level) {
		zoom = Math.max(MapView.MIN_ZOOM, Math.min(mapView.getMaxZoomLevel(), level));
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	/**
	 * Picks the largest zoom at which the spans (micro-degrees) fit in the view, counting 256
	 * pixels for the whole world at zoom 0.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		double width = Math.max(mapView.getWidth(), 256);
		double height = Math.max(mapView.getHeight(), 256);
		double level = mapView.getMaxZoomLevel();
		if (lonSpanE6 > 0) {
			level = Math.min(level, Math.log(360e6 * width / 256 / lonSpanE6) / Math.log(2));
		}
		if (latSpanE6 > 0) {
			level = Math.min(level, Math.log(180e6 * height / 256 / latSpanE6) / Math.log(2));
		}
		setZoom((float) Math.floor(level));
	}
}
