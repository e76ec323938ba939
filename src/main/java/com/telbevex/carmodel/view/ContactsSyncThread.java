/*
 * Background worker that walks the contacts array in the activity's account JSON, sending a
 * progress tick to progressHandler and fetching an audio path for each contact's user name. The
 * loop stops early when maxProgress has gone negative, which ProgressDismissListener sets on
 * dismiss. It also stops when a path comes back null or empty; then it sets the failure message
 * id, posts downloadTask and dismisses the dialog. A null or zero-length array shows a toast
 * instead, and any exception, including a missing "contacts" key, is reported through analytics.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

// 循环同步通讯录中每个联系人
final class ContactsSyncThread extends Thread {
	
	final SettingsActivity activity;

	ContactsSyncThread(SettingsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			JSONObject localJSONObject1 = new JSONObject(activity.userAccount);

			JSONArray localJSONArray = localJSONObject1.getJSONArray("contacts");
			new AudioCache();
			if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
				for (int index = 0; index < localJSONArray.length(); index++) {
					// The tick goes out before the cancel check, so the handler counts this
					// contact even if the loop stops right after.
					this.activity.progressHandler.sendEmptyMessage(0);
					
					if (this.activity.maxProgress < 0) {
						this.activity.downloadDialog.dismiss();
						return;
					}
					
					JSONObject object = localJSONArray.getJSONObject(index);
					String userName = object.getString("user_name");
					String mylogPath = AudioCache.fetchAudioPath(activity.getApplicationContext(), userName, userName,
							1);
					// One failed contact ends the whole sync, and the remaining contacts are not
					// tried.
					if (mylogPath == null || mylogPath.equals("")) {
						activity.defaultMessageId = R.string.failed_to_sync_contact;
						this.activity.progressHandler.post(this.activity.downloadTask);
						this.activity.downloadDialog.dismiss();
						return;
					}
				}
			} else {
				String bs = activity.getString(R.string.empty_contact_msg);
				// This runs on a background thread, so the toast is shown on the UI thread.
				activity.runOnUiThread(() -> Toast.makeText(activity, bs, 5000).show());
				this.activity.downloadDialog.dismiss();
				
			}

		} catch (Exception e) {
			// Errors are only reported, and the progress dialog is not dismissed on this path.
			AnalyticsFactory.create().reportError(activity.getApplicationContext(), "SettingsActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}

}
