/*
 * Runs off the UI thread, parsing the activity's packagePath string as JSON and fetching an audio
 * path for each "user_name" in its "contacts" array. Status text reaches messageView only through
 * runOnUiThread, and any exception goes to the analytics error report.
 */
package com.telbevex.carmodel.view;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

final class ContactImportThread extends Thread {
    final DownloadDataPackageActivity activity;

    ContactImportThread(DownloadDataPackageActivity paramDownloadDataPackageActivity) {
        this.activity = paramDownloadDataPackageActivity;
    }

    public final void run() {
        try {
          JSONObject jsonObject = new JSONObject(this.activity.packagePath);
          JSONArray jsonArray = jsonObject.getJSONArray("contacts");
          AudioCache cache = new AudioCache();
          // A missing "contacts" key makes getJSONArray throw, so that case reaches the catch
          // block.
          if ((jsonArray == null) || (jsonArray.length() <= 0)) {
            String alert = this.activity.getString(R.string.contact_package_does_not_exist);
            // The messages are set on the UI thread.
            this.activity.runOnUiThread(() -> this.activity.messageView.setText(alert));
            return;
          }
          for (int i = 0; i < jsonArray.length(); i++) {
            this.activity.handler.sendEmptyMessage(0);
            // Checked after each handler message, so a negative totalCount ends the import before
            // the next contact.
            if (this.activity.totalCount < 0) {
              return;
            }
            JSONObject jT = jsonArray.getJSONObject(i);
            String userName = jT.getString("user_name");
            String str2 = AudioCache.fetchAudioPath(this.activity.getApplicationContext(), userName, userName, 1);
            // A null or empty path for any contact stops the loop, leaving later contacts
            // unprocessed.
            if ((str2 == null) || (str2.equals(""))) {
              this.activity.progress = R.string.tts_engine_not_available;
              this.activity.runOnUiThread(() -> this.activity.messageView.setText(this.activity.progress));
              return;
            }
          }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(this.activity.getApplicationContext(), this.activity.logTag, CommonUtil2.stackTraceToString(e));
        }
      }
}
