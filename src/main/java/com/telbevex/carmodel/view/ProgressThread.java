package com.telbevex.carmodel.view;

import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Walks the contacts JSON and fetches audio per user, sending one progress tick per contact.
 */
final class ProgressThread extends Thread
{
  final SettingsOtherSpeakActivity activity;

  ProgressThread(SettingsOtherSpeakActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    int i = 0;
    try
    {
      JSONArray contacts = new JSONObject(this.activity.voiceFilePath).getJSONArray("contacts");
      new AudioCache();
      if ((contacts != null) && (contacts.length() > 0))
      {
        for (; i < contacts.length(); i++)
        {
          this.activity.pendingHandler.sendEmptyMessage(0);
          // Negative maxProgress means the dialog was dismissed, so the import stops early.
          if (this.activity.maxProgress < 0)
          {
            this.activity.downloadDialog.dismiss();
            return;
          }
          String userName = contacts.getJSONObject(i).getString("user_name");
          String audioPath = AudioCache.fetchAudioPath(this.activity.getApplicationContext(), userName, userName, 1);
          // A missing audio path aborts the whole import with an error message rather than
          // skipping the contact.
          if ((audioPath == null) || (audioPath.equals("")))
          {
            this.activity.defaultMessageId = 2131493260;
            this.activity.pendingHandler.post(this.activity.updateTask);
            this.activity.downloadDialog.dismiss();
            return;
          }
        }
        return;
      }
      // Reached only when the contacts array is empty.
      final String message = this.activity.getString(2131493248);
      // Toasts must be shown from the UI thread
      this.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          Toast.makeText(activity, message, 5000).show();
        }
      });
    }
    catch (Exception e)
    {
      AnalyticsFactory.create().reportError(this.activity.getApplicationContext(), "SettingsAdvanceActivity", CommonUtil2.stackTraceToString(e));
    }
  }
}
