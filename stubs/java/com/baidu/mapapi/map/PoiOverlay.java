// Stand-in for the Baidu Map SDK's PoiOverlay: a layer of POI markers. It holds the POI list and
// answers getPoi by index; nothing is drawn, so onTap is only called by subclasses or tests.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends Overlay {
	private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(ArrayList<MKPoiInfo> data) {
		pois.clear();
		if (data != null) {
			pois.addAll(data);
		}
	}

	public MKPoiInfo getPoi(int index) {
		return index >= 0 && index < pois.size() ? pois.get(index) : null;
	}

	/** Returns whether the tap was handled; the base layer does nothing with it. */
	protected boolean onTap(int index) {
		return false;
	}
}
