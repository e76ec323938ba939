/*
 * Worker thread for SettingsAdvanceActivity that goes through the contacts array in contactsJson
 * and checks that AudioCache yields an audio path for each user_name. It advances the progress
 * dialog by sending one what-0 message to progressHandler per contact. It stops early when
 * contactCount turns negative or a lookup yields no path, and any exception, such as a missing
 * contacts or user_name key, is reported to analytics.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

final class ContactUploadThread2 extends Thread {

    final SettingsAdvanceActivity activity;

    ContactUploadThread2(SettingsAdvanceActivity a)
    {
        this.activity = a;
    }

    @Override
    public final void run()
    {
        try
        {
        	//对联系人数据进行解析
            JSONArray jsonarray = (new JSONObject(activity.contactsJson)).getJSONArray("contacts");
            new AudioCache();
            // An empty contacts array shows a toast on the UI thread, closes the progress dialog
            // and returns without sending any progress ticks.
            if(jsonarray == null || jsonarray.length() <= 0)
            {
                String s = activity.getString(2131493248);
                activity.runOnUiThread(() -> Toast.makeText(activity, s, 5000).show());
                activity.progressDialog.dismiss();
                return;
            }
            for(int i = 0; i < jsonarray.length(); i++)
            {
                // Sent before the cancel check, so with two contacts and no failure exactly two
                // ticks arrive.
                activity.progressHandler.sendEmptyMessage(0);
                // A negative count, like the -1 written on dismiss, ends the run before this
                // contact's lookup.
                if(activity.contactCount < 0)
                {
                	activity.progressDialog.dismiss();
                	return;
                }
                String s2 = (jsonarray.getJSONObject(i)).getString("user_name");
                String audioPath = AudioCache.fetchAudioPath(activity.getApplicationContext(), s2, s2, 1);
                if(audioPath == null || audioPath.equals(""))
                {
                    // Set before errorRunnable is posted, so the posted code runs with this id
                    // already in place.
                    activity.messageId = 2131493260;
                    activity.progressHandler.post(activity.errorRunnable);
                    activity.progressDialog.dismiss();
                    return;
                }
            }

        }
        catch(Exception exception1)
        {
            AnalyticsFactory.create().reportError(activity.getApplicationContext(), "SettingsAdvanceActivity", CommonUtil2.stackTraceToString(exception1));
        }
        return;
    }
}
