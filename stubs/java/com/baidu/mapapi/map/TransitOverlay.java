// Stand-in for the Baidu Map SDK's TransitOverlay: the layer that shows a public-transport plan.
// Nothing is drawn; the span is worked out from the plan's start and end points.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
	private int latSpanE6;
	private int lonSpanE6;

	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		latSpanE6 = 0;
		lonSpanE6 = 0;
		if (plan != null && plan.getStart() != null && plan.getEnd() != null) {
			latSpanE6 = Math.abs(plan.getStart().getLatitudeE6() - plan.getEnd().getLatitudeE6());
			lonSpanE6 = Math.abs(plan.getStart().getLongitudeE6() - plan.getEnd().getLongitudeE6());
		}
	}

	public int getLatSpanE6() {
		return latSpanE6;
	}

	public int getLonSpanE6() {
		return lonSpanE6;
	}
}
