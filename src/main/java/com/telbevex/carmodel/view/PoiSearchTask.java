/*
 * A Runnable that starts one map POI search. It uses a new MKSearch bound to the application's map
 * manager, with a PoiSearchListener that receives the result. The kind of search depends on the
 * activity's command and search text.
 */
package com.telbevex.carmodel.view;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.britezo.VoiceApplication;

final class PoiSearchTask implements Runnable {
	private final VoiceApplication application;
	final NearbyCallback owner;
	private final boolean searchFlag;

	PoiSearchTask(NearbyCallback nearbycallback,
			final VoiceApplication app, final boolean flag) {
		owner = nearbycallback;
		application = app;
		searchFlag = flag;
	}

	@Override
	public void run() {
		MKSearch mksearch = new MKSearch();
		// The listener gets the same MKSearch so that, after an empty result, it can issue a
		// suggestion search on it.
		mksearch.init(application.mBMapMan, new PoiSearchListener(this,
				searchFlag, mksearch));
		// GeoPoint takes integer microdegrees (latitude first): the stored degrees are scaled by
		// 1e6 and truncated, so 31.2345678 becomes 31234567.
		GeoPoint geopoint = new GeoPoint(
				(int) (VoiceApplication.getInstance().getLat() * 1000000D),
				(int) (VoiceApplication.getInstance().getLongt() * 1000000D));
		// When local_search_where is blank after trimming, a navigation command searches callName
		// in the current city and any other command searches callName within radius 3000 of the
		// current point. Otherwise local_search_where_detial is searched in the city.
		if (owner.activity.local_search_where.trim().length() == 0) {
			if (owner.activity.m_lastCommand.equals("navigation"))
				mksearch.poiSearchInCity(VoiceApplication.getInstance()
						.getCityName(), owner.activity.callName);
			else
				mksearch.poiSearchNearBy(owner.activity.callName, geopoint,
						3000);
		} else {

			mksearch.poiSearchInCity(VoiceApplication.getInstance()
					.getCityName(), owner.activity.local_search_where_detial);

		}
	}
}
