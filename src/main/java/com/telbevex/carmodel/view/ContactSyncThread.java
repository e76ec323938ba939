/*
 * Runs on a worker thread, reading the "contacts" array from the activity's contactData JSON and
 * fetching an audio path for each entry's "user_name" through AudioCache. Progress and
 * cancellation are shared with the activity. Before each contact it sends message 0 to
 * workHandler. SettingsDialogDismissListener sets maxProgress to -1, which the loop treats as
 * cancellation. A failed fetch sets messageResId and posts loadTask.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches audio for each contact in contactData, stopping early on cancellation or on the first
 * failure.
 */
final class ContactSyncThread extends Thread {
    final DetailSettingsActivity activity;

    ContactSyncThread(DetailSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // A missing "contacts" key or malformed JSON throws here and goes straight to the
            // catch block below.
            JSONArray contacts = new JSONObject(this.activity.contactData).getJSONArray("contacts");
            AudioCache audioCache = new AudioCache();
            if (contacts != null && contacts.length() > 0) {
                int i = 0;
                while (i < contacts.length()) {
                    // Sent before the cancellation check, so a sync of three contacts sends up to
                    // three messages.
                    activity.workHandler.sendEmptyMessage(0);
                    // Checked once per contact, so a dismissal only takes effect before the next
                    // fetch starts.
                    if (activity.maxProgress < 0) {
                        activity.progressDialog.dismiss();
                        return;
                    }
                    String userName = contacts.getJSONObject(i).getString("user_name");
                    String audioPath = AudioCache.fetchAudioPath(activity.getApplicationContext(), userName, userName, 1);
                    // A null or empty path counts as failure and aborts the whole sync; the
                    // remaining contacts are not attempted.
                    if (audioPath == null || audioPath.equals("")) {
                        activity.messageResId = R.string.contact_sync_fail;
                        activity.workHandler.post(activity.loadTask);
                        activity.progressDialog.dismiss();
                        return;
                    }
                    i++;
                }
                return;
            }
            // Reached only for an empty contacts array; the toast is shown on the UI thread.
            String str = activity.getString(R.string.contact_get_fail);
            activity.runOnUiThread(() -> Toast.makeText(activity, str, 5000).show());
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            // Exceptions are only reported through the analytics reporter; nothing is shown to the
            // user from this path.
            AnalyticsFactory.create().report(activity.getApplicationContext(), "DetailSettingsActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
