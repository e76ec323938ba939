// Stand-in for the Baidu Map SDK's MKSearch: route, POI, geocode and suggestion searches. Every
// search needs the vendor's servers, which this stand-in cannot reach: each request is accepted
// (returns 0) and then answered on the main thread, through the matching MKSearchListener
// callback, with no result (a suggestion search with no suggestions) and a network error code.
// Without a listener a request returns -1.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** Error code this stand-in reports: the vendor's server cannot be reached. */
	private static final int ERROR_NETWORK = 1;
	private static final int ROUTE_DRIVING = 0;
	private static final int ROUTE_WALKING = 1;
	private static final int ROUTE_TRANSIT = 2;
	private static final int POI = 3;
	private static final int ADDRESS = 4;
	private static final int SUGGESTION = 5;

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
		return fail(POI);
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		return fail(POI);
	}

	public int reverseGeocode(GeoPoint point) {
		return fail(ADDRESS);
	}

	public int geocode(String address, String city) {
		return fail(ADDRESS);
	}

	public int suggestionSearch(String key) {
		return fail(SUGGESTION);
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
					case POI:
						target.onGetPoiResult(null, 0, ERROR_NETWORK);
						break;
					case ADDRESS:
						target.onGetAddrResult(null, ERROR_NETWORK);
						break;
					default:
						target.onGetSuggestionResult(new MKSuggestionResult(), ERROR_NETWORK);
						break;
				}
			}
		});
		return 0;
	}
}
