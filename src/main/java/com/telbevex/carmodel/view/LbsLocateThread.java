/*
 * A background thread that sends a request to the configured LBS endpoint, reads the reply as JSON
 * and then starts a nearby search on the activity. When the reply's result is OK, it logs city_id
 * and lbs_id, runs searchFood if eat_flag is the string true and searchNearBy(true) if not, and
 * then clears srid and scid. Any other result value goes straight to searchNearBy(true). A network
 * failure leaves the result empty, so no search starts; both network and parsing failures are
 * reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class LbsLocateThread extends Thread {
	final VoiceSearchActivity activity;

	LbsLocateThread(VoiceSearchActivity voicesearchactivity) {
		super();
		activity = voicesearchactivity;
	}

	@Override
	public void run() {
		NetworkUtil2 networkutil = null;
		String result = "";
		try {
			VoiceApplication.getInstance().getCityName();
			// The 5000 is passed to NetworkUtil2 together with the endpoint URL; connect, write
			// and read must run in that order on the same instance.
			networkutil = new NetworkUtil2(AppConstants.lbsUrl, 5000);
			networkutil.connect();
			networkutil.getOutput().write("\0".getBytes("utf-8"));
			result = networkutil.readResponse();
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
		} finally {
			// networkutil stays null if the constructor threw, so release is called only on an
			// instance that was actually created.
			if (networkutil != null) {
				networkutil.release();
			}
		}
		// This runs after the try/finally, so the progress dialog is dismissed whether or not the
		// request succeeded.
		if (activity.progress_dialog_get_lbs != null)
			activity.progress_dialog_get_lbs.dismiss();
		// An empty result, from a failed connection or an empty reply, ends the thread without
		// starting any search.
		if (result != null && !result.equals("")) {
			try {
			JSONObject localObject = new JSONObject(result);
			if (localObject.getString("result").equals("OK")) {
				String str1 = localObject.getString("city_id");
				String str2 = localObject.getString("lbs_id");
				Log.d( AppConstants.logTag, "city_id:" + str1 + ",lbs_id:" + str2);
				String categoryName = null;
				if (activity.srid != null && !activity.srid.equals("")) {
					categoryName = activity.srid;
				}
				if (activity.scid != null
						&& !activity.scid.equals("")
						&& !activity.scid
								.equals(AppConstants.specialCode)) {
					  categoryName = activity.scid;
				}
				// eat_flag is compared against the string true, so null or any other value leads
				// to searchNearBy(true).
				if ("true".equals(activity.eat_flag)) {
					activity.searchFood();
				} else {
					activity.searchNearBy(true);
				}
				// srid and scid are reset to empty only on this OK path.
				activity.srid = "";
				activity.scid = "";
            }else {
            	// A reply whose result is not OK still searches nearby, but skips the eat_flag
            	// check and the srid/scid reset.
            	activity.searchNearBy(true);
            }
         }
			catch (Exception e) {
				AnalyticsFactory.create().reportError(activity, "VoiceSearchActivity",
						CommonUtil2.stackTraceToString(e));
			}
		}
	}
}
