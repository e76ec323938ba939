/*
 * Runs off the UI thread over the "contacts" array in activity.contactsJson and looks up an audio
 * path for each user_name. Each entry sends what=0 to progressHandler so that the progress dialog
 * advances. The loop stops early when contactsCount has dropped below zero, or when an entry has
 * no path; a missing path posts refreshRunnable with the mobile_not_exist message. An empty array
 * shows a toast on the UI thread instead. Parse and lookup failures are reported through
 * AnalyticsFactory.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactUploadThread extends Thread {
	
	final MoreViewActivity activity;

	ContactUploadThread(MoreViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			JSONObject dataset = new JSONObject(activity.contactsJson);
			// getJSONArray throws if the key is missing, and the catch below then reports the
			// error.
			JSONArray jsonarray = dataset.getJSONArray("contacts");
			new AudioCache();
			
			if (jsonarray != null && jsonarray.length() > 0) {
				for (int i = 0; i < jsonarray.length(); i++) {
					// Progress is sent before the abort check, so an entry is counted even when
					// the loop stops on it.
					activity.progressHandler.sendEmptyMessage(0);
					
					// DialogDismissListener sets contactsCount to -1, which is how a dismissed
					// dialog stops this loop.
					if (activity.contactsCount < 0) {
						activity.progressDialog.dismiss();
						return;
					}
					
					JSONObject obj = jsonarray.getJSONObject(i);
					String username = obj.getString("user_name");
					String filePath = AudioCache.fetchAudioPath(activity.getApplicationContext(), username, username, 1);
					// A null or empty path ends the whole upload at the first contact lacking
					// audio, and the later entries are not checked.
					if (filePath == null || filePath.equals("")) {
						activity.defaultMessageId = R.string.mobile_not_exist;
						activity.progressHandler.post(activity.refreshRunnable);
						activity.progressDialog.dismiss();
						return;
					}
				}
				
			} else {
				final String text = activity.getString(R.string.loading_contacts);
				// Toasts need a looper thread, so show it on the UI thread
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(activity, text, 5000);
						toast.show();
					}
				});
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(activity.getApplicationContext(), MoreViewActivity.class.getSimpleName(), CommonUtil2.stackTraceToString(e));
		}
	}
}
