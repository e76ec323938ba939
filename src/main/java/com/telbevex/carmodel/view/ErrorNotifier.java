/*
 * A Runnable that NearbySearchThread posts when parsing the business search reply throws
 * JSONException.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONException;

final class ErrorNotifier implements Runnable {
	final NearbySearchThread owner;
	private final JSONException error;

	ErrorNotifier(NearbySearchThread nearbysearchthread, final JSONException err) {
		owner = nearbysearchthread;
		error = err;
	}

	@Override
	public void run() {
		// It first adds a local failure notice through addChatItemVoiceNotify, then reports the
		// exception's stack trace to analytics under the VoiceSearchActivity tag.
		owner.parent.activity.addChatItemVoiceNotify("local", "查找失败");
		AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
				"VoiceSearchActivity", CommonUtil2.stackTraceToString(error));
	}
}
