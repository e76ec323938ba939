/*
 * Background thread that reads the contacts array from SettingsBaseActivity.contactsJson and asks
 * AudioCache for an audio path for each user_name in order. Every contact first sends a progress
 * tick to progressHandler, then the run stops early if contactCount is negative or no path comes
 * back. Parsing or lookup errors are reported to analytics under the SettingsAdvanceActivity tag.
 */
package com.telbevex.carmodel.view;

import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

final class BaseContactUploadThread extends Thread {
	final SettingsBaseActivity activity;

	BaseContactUploadThread(SettingsBaseActivity a)
	{
		 activity = a;
	}
	/*逐个处理联系人数据*/
	@Override
	public final void run()
	{
		try
		{
			/*解析联系人数据*/
			JSONArray jsonarray = (new JSONObject(activity.contactsJson)).getJSONArray("contacts");
			new AudioCache();
			// An empty array shows a toast on the UI thread and closes the dialog before any tick
			// goes out.
			if(jsonarray == null || jsonarray.length() <= 0)
			{
				String s = activity.getString(2131493248);
				activity.runOnUiThread(() -> Toast.makeText(activity, s,
						5000).show());
				activity.progressDialog.dismiss();
				return;
			}
			for(int i = 0; i< jsonarray.length();i++)
			{
				activity.progressHandler.sendEmptyMessage(0);
				/*已取消则退出*/
				if(activity.contactCount < 0){
					activity.progressDialog.dismiss();
					return;
				}
				String s2 = (jsonarray.getJSONObject(i)).getString("user_name");
				String s1 = AudioCache.fetchAudioPath(activity.getApplicationContext(), s2, s2, 1);
				if(s1 == null || s1.equals(""))
				{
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
