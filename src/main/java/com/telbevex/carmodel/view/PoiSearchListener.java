/*
 * Receives MKSearch callbacks; only POI results and suggestion results are handled, and every
 * other callback is empty. A POI result is processed only while the activity's isSuggestRetry is
 * false. A failed or empty result either starts a suggestion search on the same MKSearch, when the
 * flag given at construction is true, or shows an error notice. A successful result becomes a
 * PoiListItem of MapItems. The same points and items are appended to the activity's navigation
 * lists, and the list is then handed to navigation or added to the chat.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

final class PoiSearchListener implements MKSearchListener {
	final PoiSearchTask owner;
	private final MKSearch search;
	private final boolean suggestFlag;

	PoiSearchListener(PoiSearchTask poisearchtask,
			final boolean searchFlag, final MKSearch mksearch) {
		owner = poisearchtask;
		suggestFlag = searchFlag;
		search = mksearch;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo mkaddrinfo, int i) {

	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult mkbuslineresult, int i) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult mkdrivingrouteresult, int i) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int i, int j) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult mkpoiresult, int i, int j) {
		if (!owner.owner.activity.isSuggestRetry) {
			// removeCallbacks drops any pending post of r_dissDialog, so it will not run once a
			// result has arrived.
			owner.owner.activity.mHandler
					.removeCallbacks(owner.owner.activity.r_dissDialog);
			Log.d(AppConstants.logTag, "res := " + mkpoiresult + " type := " + i
					+ " error := " + j);
			if (owner.owner.activity.progress_dialog_searchNearby != null)
				owner.owner.activity.progress_dialog_searchNearby.dismiss();
			// A nonzero error code, a null result or zero POIs all count as failure.
			if (j != 0 || mkpoiresult == null || mkpoiresult.getCurrentNumPois() == 0) {
				if (suggestFlag) {
					String query = null;
					// The suggestion query uses callName when local_search_where is blank after
					// trimming, and local_search_where_detial otherwise, matching the choice
					// PoiSearchTask made for the POI search.
					if (owner.owner.activity.local_search_where.trim().length() == 0)
						query = owner.owner.activity.callName;
					else
						query = owner.owner.activity.local_search_where_detial;
					// The reply to this search arrives in onGetSuggestionResult below.
					search.suggestionSearch(query);
				} else {
					String error_msg = owner.owner.activity.getString(R.string.task_assistant_search_poi_exception);
					owner.owner.activity.addChatItemVoiceNotify("local", error_msg);
				}
			} else {
				try {
					if (mkpoiresult.getCurrentNumPois() <= 0) {
						return;
					}
					BaseItem poiItem = new PoiListItem(this);
					poiItem.tag = "map_about";
					poiItem.count = 1;
					poiItem.id = owner.owner.activity.local_search_where_detial;
					poiItem.endTime = owner.owner.activity.callName;
					poiItem.latitude = VoiceApplication.getInstance().getLat();
					poiItem.longitude = VoiceApplication.getInstance()
							.getLongt();
					poiItem.startTime = owner.owner.activity.callName;
					poiItem.children = new ArrayList<>();
					ArrayList<MKPoiInfo> poiArray = mkpoiresult.getAllPoi();
					for (int k = 0; k < poiArray.size(); k++) {
						MapItem mapItem = new MapItem();
						MKPoiInfo mkpoiinfo = (MKPoiInfo) poiArray.get(k);
						// A POI with a phone number gets the icon_marka2 marker, selected set to
						// true and the number as its title. A POI without one gets icon_marka,
						// selected false and no title.
						if (mkpoiinfo.phoneNum != null
								&& mkpoiinfo.phoneNum.length() != 0) {
							mapItem.icon = owner.owner.activity
									.getResources()
									.getDrawable(
											R.drawable.icon_marka2);
							mapItem.selected = true;
							mapItem.title = mkpoiinfo.phoneNum;
						} else {
							mapItem.icon = owner.owner.activity
									.getResources()
									.getDrawable(
											R.drawable.icon_marka);
							mapItem.selected = false;
						}
						mapItem.subtitle = mkpoiinfo.name;
						// When local_search_query_num is "ok", the address slot holds the phone
						// number instead of the street address, and the 35-character cut below
						// applies to whichever value was chosen.
						if (owner.owner.activity.local_search_query_num.equals("ok")) {
							mapItem.address = mkpoiinfo.phoneNum;
						} else {
							mapItem.address = mkpoiinfo.address;
						}
						mapItem.index = mkpoiinfo.ePoiType;
						mapItem.flagged = mkpoiinfo.hasCaterDetails;
						mapItem.keyword = mkpoiinfo.uid;
						mapItem.key = mkpoiinfo.city;
						// Addresses of 35 characters or more are cut to 35 and followed by "...".
						// A null address is left as it is.
						if (mapItem.address != null && mapItem.address.length() >= 35) {
							mapItem.address = new StringBuilder(
									String.valueOf(mapItem.address.substring(0,
											35))).append("...").toString();
						}
						mapItem.point = mkpoiinfo.pt;
						poiItem.children.add(mapItem);
						// These lists are only appended to here, so the size checks below see
						// whatever they already held plus this result's entries.
						owner.owner.activity.navigationPoint
								.add(mkpoiinfo.pt);
						owner.owner.activity.navigationItem
								.add(mapItem);
					}
					// With more than one point under a navigation command, the user is asked to
					// pick one, and the list is also shown in the chat.
					if (owner.owner.activity.navigationPoint.size() > 1
							&& owner.owner.activity.m_lastCommand.equals("navigation")) {
						owner.owner.activity.handleNavigationToSelect();
						owner.owner.activity.addChatItemNotify(poiItem);
						return;
					}
					// With exactly one point under a navigation command, the map opens at that
					// point with the item's key (its city), and no chat item is added.
					if (owner.owner.activity.navigationPoint.size() == 1
							&& owner.owner.activity.m_lastCommand.equals("navigation")) {
						owner.owner.activity
								.handleNavigationToMap(
										(GeoPoint) owner.owner.activity.navigationPoint.get(0),
										((MapItem) owner.owner.activity.navigationItem
												.get(0)).key);
						return;
					}
					// Under any other command, the list is simply added to the chat.
					owner.owner.activity.addChatItemNotify(poiItem);
				} catch (Exception e) {
					String error_msg = owner.owner.activity
							.getString(R.string.task_assistant_search_poi_exception);
					owner.owner.activity.addChatItemVoiceNotify("local",
							error_msg);
					AnalyticsFactory.create().reportError(owner.owner.activity,
							"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
				}
			}
			return;
		}
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult mksuggestionresult, int i) {
		// The flag and the raw suggestion result are passed to the activity as they are; the error
		// code i is not passed on.
		owner.owner.activity.addSuggestListItem(
				suggestFlag, mksuggestionresult);
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult mktransitrouteresult, int i) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult mkwalkingrouteresult, int i) {

	}
}
