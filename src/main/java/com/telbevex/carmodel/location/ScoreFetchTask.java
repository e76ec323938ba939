/*
 * Fetches the driving score from the server on a pool thread. It sends a JSON body carrying the
 * activity's subscriberId, DES-encrypted with the cached "s_key". When the reply's returnCode is
 * 1000, it posts the score string to the activity's handler with message code 139809. Any failure,
 * such as a missing key or bad JSON, is only printed, and then no message is sent.
 */
package com.telbevex.carmodel.location;

import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.DesCipher;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

/**
 * 线程获取评分成绩
 *
 */
final class ScoreFetchTask implements Runnable {
	final PersonalActivity activity;

	ScoreFetchTask(PersonalActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		try {
			String str = "{" + "\"imsi\":" + "\"si"
					+ this.activity.subscriberId + "\""
					+ "}";
			String s_key = VoiceApplication.getInstance().mCache
					.getString("s_key");
			byte[] dw = DesCipher.desEncrypt(str.getBytes(),
					s_key.getBytes());
			NetworkUtil2 n = new NetworkUtil2(
					AppConstants.naviScoreUrl);
			n.init();
			n.connect();
			n.getOutputStream().write(dw);
			String rstMsg = n.readResponse();
			Log.d("PersonalActivity", "rstMsg:" + rstMsg);
			if (FileUtils.isNotEmpty(rstMsg)) {
				JSONObject j = new JSONObject(rstMsg);
				// String.valueOf makes a numeric 1000 and a string "1000" match alike.
				if ("1000".equals(String.valueOf(j.get("returnCode")))) {
					String score = String.valueOf(j.get("score"));
					activity.handler.obtainMessage(
							139809,
							score).sendToTarget();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
