// Stand-in for the AMap search SDK's RouteSearch: only its listener type is used (the app never
// starts a route search).
package com.amap.api.services.route;

public class RouteSearch {
	public interface OnRouteSearchListener {
		/** @param rCode 0 on success */
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}
}
