// Stand-in for the Baidu Map SDK's MKSearch: route, POI, geocode and suggestion searches. The
// vendor's servers can't be had: POI and suggestion searches look in the stand-in's own place
// table (standin.Places) by keyword, by city or within the radius of the point; the other
// searches are answered with no result and a network error code. Each request is accepted
// (returns 0) and answered on the main thread through the matching MKSearchListener callback.
// Without a listener a request returns -1.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import standin.Places;

public class MKSearch {
	/** Error code this stand-in reports: the vendor's server cannot be reached. */
	private static final int ERROR_NETWORK = 1;
	private static final int ROUTE_DRIVING = 0;
	private static final int ROUTE_WALKING = 1;
	private static final int ROUTE_TRANSIT = 2;
	private static final int ADDRESS = 4;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return listener != null;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return fail(ROUTE_DRIVING);
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return fail(ROUTE_WALKING);
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return fail(ROUTE_TRANSIT);
	}

	public int poiSearchInCity(String city, String key) {
		return pois(Places.inCity(key, city));
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		return pois(Places.near(key, center.getLatitudeE6() / 1E6, center.getLongitudeE6() / 1E6, radius));
	}

	public int reverseGeocode(GeoPoint point) {
		return fail(ADDRESS);
	}

	public int geocode(String address, String city) {
		return fail(ADDRESS);
	}

	public int suggestionSearch(String key) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		final java.util.List<MKSuggestionInfo> names = new ArrayList<MKSuggestionInfo>();
		for (Places.Place place : Places.inCity(key, null)) {
			MKSuggestionInfo name = new MKSuggestionInfo();
			name.key = place.name;
			names.add(name);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetSuggestionResult(new MKSuggestionResult(names.toArray(new MKSuggestionInfo[0])), 0);
			}
		});
		return 0;
	}

	/** Answers a POI search with the places found (none is an answer too: error code 0, no POIs). */
	private int pois(java.util.List<Places.Place> found) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (Places.Place place : found) {
			MKPoiInfo poi = new MKPoiInfo();
			poi.name = place.name;
			poi.address = place.address;
			poi.city = place.city;
			poi.phoneNum = place.phone;
			poi.uid = String.valueOf(place.id);
			poi.pt = new GeoPoint((int) Math.round(place.lat * 1E6), (int) Math.round(place.lon * 1E6));
			pois.add(poi);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiResult(new MKPoiResult(pois), 0, 0);
			}
		});
		return 0;
	}

	private int fail(final int kind) {
		final MKSearchListener target = listener;
		if (target == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				switch (kind) {
					case ROUTE_DRIVING:
						target.onGetDrivingRouteResult(null, ERROR_NETWORK);
						break;
					case ROUTE_WALKING:
						target.onGetWalkingRouteResult(null, ERROR_NETWORK);
						break;
					case ROUTE_TRANSIT:
						target.onGetTransitRouteResult(null, ERROR_NETWORK);
						break;
					default:
						target.onGetAddrResult(null, ERROR_NETWORK);
						break;
				}
			}
		});
		return 0;
	}
}
