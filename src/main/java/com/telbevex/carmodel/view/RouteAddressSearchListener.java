/*
 * Receives Baidu map search callbacks and uses only address results, geocoding a route's start and
 * then its end. In stage 1 it stores the start's coordinates and name in the navigation layout,
 * sets the stage of the layout's searchHelper to 2 and geocodes pendingAddress in currentCity; in
 * stage 2 it stores the end's values and resets to stage 0. Errors dismiss the layout's progress
 * dialog and show a hint naming which stage failed. The route, bus, POI and suggestion callbacks
 * do nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

final class RouteAddressSearchListener implements MKSearchListener {
	/**
	 * Must be assigned before any address callback arrives, since every path of onGetAddrResult
	 * dereferences it.
	 */
	RouteNavigationLayout navigationLayout;
	/**
	 * Defaults to 0; a successful geocode in stage 0 stores nothing, though the results are still
	 * logged.
	 */
	public int searchStage; // 1--获取起点;2--获取终点地址
	public String pendingAddress; // 起点解析完成后要检索的终点地址

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
	}
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
	}
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
	}
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		Log.i("RouteNavigationLayout", "onGetAddrResult");
		if (iError != 0) {
			navigationLayout.dismissProgressDialog();
			// Any stage other than 2, including 0, reports the start-address message.
			int errorResId = R.string.commute_error_get_addr_start;
			if (searchStage == 2) {
				errorResId = R.string.commute_error_get_addr_end;
			}
			Log.i("RouteNavigationLayout", "error:" + navigationLayout.context.getResources().getText(errorResId));
			// The hint is the generic error prefix followed by the stage-specific message.
			String hintText = navigationLayout.context.getText(R.string.commute_hint_error).toString() + navigationLayout.context.getText(errorResId);
			navigationLayout.hintView.setText(hintText);
		} else {
			// Only results of type 0 are stored; any other type goes straight to the logging
			// below.
			if (result.type == 0) {
				// 地理编码：通过地址检索坐标点
				if (searchStage == 1) {
					// Each coordinate subtracts 5000 from the E6 value, then divides by one
					// million: a latitudeE6 of 39915000 gives (39915000 - 5000) / 1000000.0 =
					// 39.91, stored as the string "39.91". Latitude goes into pendingStart and
					// longitude into pendingEnd.
					navigationLayout.pendingStart = String.valueOf(((result.geoPt.getLatitudeE6() - 5000)) / 1000000.0);
					navigationLayout.pendingEnd = String.valueOf(((result.geoPt.getLongitudeE6() - 5000)) / 1000000.0);
					// Without address components the name falls back to the layout's startPoint;
					// otherwise it is street plus street number.
					if (result.addressComponents == null) {
						navigationLayout.pendingName = navigationLayout.startPoint;
					} else {
						navigationLayout.pendingName = result.addressComponents.street + result.addressComponents.streetNumber;
					}
					
					navigationLayout.searchHelper.searchStage = 2;
					// Starts the second geocode, for the end address, in the layout's currentCity.
					navigationLayout.mkSearch.geocode(pendingAddress, navigationLayout.currentCity);
				} else if (searchStage == 2) {
					// Same conversion for the end, stored in pendingPhone and pendingAddress, with
					// endPoint as the fallback name.
					navigationLayout.pendingPhone = String.valueOf(((result.geoPt.getLatitudeE6() - 5000)) / 1000000.0);
					navigationLayout.pendingAddress = String.valueOf(((result.geoPt.getLongitudeE6() - 5000)) / 1000000.0);
					if (result.addressComponents == null) {
						navigationLayout.pendingNote = navigationLayout.endPoint;
					} else {
						navigationLayout.pendingNote =  result.addressComponents.street + result.addressComponents.streetNumber;
					}

					// Resetting to stage 0 and clearing pendingAddress ends the sequence; on
					// success the progress dialog is dismissed only here.
					searchStage = 0;
					pendingAddress = null;
					navigationLayout.dismissProgressDialog();
				}
			}

			// These logs run on every successful result, whatever the stage.
			Log.i("RouteNavigationLayout", "flag:" + searchStage 
					+ ",str_sLat:" + navigationLayout.pendingStart
					+ ",str_sLng:" + navigationLayout.pendingEnd
					+ ",str_sAddr:" + navigationLayout.pendingName);
			Log.i("RouteNavigationLayout", "flag:" + searchStage 
					+ ",str_eLat:" + navigationLayout.pendingPhone
					+ ",str_eLng:" + navigationLayout.pendingAddress
					+ ",str_eAddr:" + navigationLayout.pendingNote);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}
}
