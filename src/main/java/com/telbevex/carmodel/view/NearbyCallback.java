/*
 * A DialNumberCallback whose onSelect posts a PoiSearchTask to the activity handler after a 1000
 * ms delay. It passes on the application and the flag given at construction and ignores the
 * selected string; onFinish does nothing.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.britezo.VoiceApplication;

final class NearbyCallback implements DialNumberCallback {
	final VoiceSearchActivity activity;
	private final VoiceApplication application;
	private final boolean searchFlag;

	NearbyCallback(VoiceSearchActivity voicesearchactivity,
			final VoiceApplication app, final boolean flag) {
		activity = voicesearchactivity;
		application = app;
		searchFlag = flag;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSelect(String s) {
		Log.e("VoiceSearchActivity", "searchNearBy excel doCallback");
		activity.mHandler.postDelayed(new PoiSearchTask(this, application,
				searchFlag), 1000L);
	}
}
