/*
 * Handles a choice in a settings option dialog. When the picked index differs from currentValue,
 * it runs key-specific side effects and updates the item's value label from the arrayResId string
 * array. In most cases it then saves the index under key and refreshes the setting item. For the
 * navigation app key, choices 0 to 2 each need a specific app package; if it is missing, an
 * EngineDownloadDialog is shown and the choice is not saved. The dialog is cancelled in every
 * case.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.britezo.VoiceApplication;

// 设置项选项对话框的点击事件
final class OptionSelectListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;
	/**
	 * String array whose entries are the option labels, indexed by the dialog's which.
	 */
	private final int arrayResId;
	private final int currentValue;
	private final String key;
	private final int index;

	OptionSelectListener(SettingsActivity activity, int currentValue, String key, int index, int arrayResId){
		this.activity = activity;
		this.currentValue = currentValue;
		this.key = key;
		this.index = index;
		this.arrayResId = arrayResId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Re-picking the current option skips all updates and only closes the dialog.
		if (this.currentValue != which) {
			
			// The text size and floating icon size keys each trigger a static page refresh before
			// anything is saved.
			if(key.equals(AppConstants.textSizeSelectKey)){
				SettingsActivity.refreshPageTextSize();
			}
			
			if (key.equals("FL0AT_1C0N_SIZE_S1GN")) {
				SettingsActivity.updateFloatStyle();
			}

			// Set when a download dialog is shown, so the label block below leaves both the label
			// and the stored choice unchanged.
			boolean downloadShown = false;
			// 选择导航应用，未安装时提示下载
			if (key.equals(AppConstants.navigationAppKey)) 
			{
				switch(which)
				{
				// Each case pairs an index with an app package and an engine id for
				// configureEngine; an installed app has its choice committed right away.
				case 0:
					if(!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap"))
					{
						EngineDownloadDialog ds = new EngineDownloadDialog(activity);
						ds.configureEngine(8);
						ds.setHandler(activity.progressHandler);
						ds.show();
						downloadShown = true;
					}else
					{
						activity.prefs.edit().putInt(key,which).commit();
					}
					break;
				case 1:
					if(!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap"))
					{
						EngineDownloadDialog ds = new EngineDownloadDialog(activity);
						ds.configureEngine(11);
						ds.setHandler(activity.progressHandler);
						ds.show();
						downloadShown = true;
					}
					else
					{
						activity.prefs.edit().putInt(key,which).commit();
					}
					break;
				case 2:
					if(!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.mapbar.android.carnavi"))
					{
						EngineDownloadDialog ds = new EngineDownloadDialog(activity);
						ds.configureEngine(12);
						ds.setHandler(activity.progressHandler);
						ds.show();
						downloadShown = true;
					}else
					{
						activity.prefs.edit().putInt(key,which).commit();
					}
					break;
				default:
					break;

				}
			}
			
			if (key.equals(AppConstants.findFriendsModeKey)) {
				SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.sharedPrefsName, 0);
				if (which == 0) {
					prefs.edit().putInt(AppConstants.findFriendsModeKey, 0);
				} else {
					prefs.edit().putInt(AppConstants.findFriendsModeKey, 1);
				}
			}

			// For keys other than the wakeup type, the label is updated and the choice is saved,
			// unless a navigation app download dialog was shown.
			if (!(key.equals(AppConstants.wakeupTypeKey))) 
			{
				// findItemViews returns the item's child views; index 1 is the value label
				// rewritten below.
				View[] arrayOfView = SettingsActivity.findItemViews(activity.itemLayouts[index]);
				
				if ((arrayOfView != null) && (arrayOfView.length > 0)) {
					String[] strArray = activity.getResources().getStringArray(this.arrayResId);

					int i = strArray.length;
					// which < i guards the array: a 3-entry array accepts 0 to 2, and anything
					// larger leaves the label and preference untouched.
					if (!downloadShown && (i > 0) && (which < i)) 
					{
						((TextView) arrayOfView[1]).setText(strArray[which]);
						
						activity.prefs.edit().putInt(key, which).commit();
						
					    Log.d("settingsActivity",key+"  "+which);
					    if("only_desktop_display".equals(key))
					    {
					    	// Reapplies the display-home setting from the value just committed,
					    	// with 1 as its fallback.
					    	activity.setDisplayHomeShow("only_desktop_display", activity.prefs.getInt("only_desktop_display", 1));
					    }
						
						if("WAKEUP_WORDS_SELECTOR".equals(key))
						{
							// A new wake-up word choice repopulates the whole settings list
							// instead of one label.
							activity.populateItems();
						}
					}
				}
			} else if (activity.prefs.getInt(AppConstants.wakeupTypeKey, 0) == which) {
				// For the wake-up type, the label changes only when the stored type already equals
				// the choice, and nothing is saved here.
				View[] arrayOfView = SettingsActivity.findItemViews(activity.itemLayouts[index]);
				if ((arrayOfView != null) && (arrayOfView.length > 0)) {
					String[] strArray = activity.getResources().getStringArray(this.arrayResId);
					int i = strArray.length;
					if ((i > 0) && (which < i))
						((TextView) arrayOfView[1]).setText(strArray[which]);
				}
			}

			// The item id comes from settingItemIds at the same index used for itemLayouts.
			activity.refreshSettingItem(SettingsActivity.settingItemIds[index]);
		}
		
		dialog.cancel();
	}

}
