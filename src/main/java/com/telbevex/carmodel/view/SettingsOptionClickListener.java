/*
 * Choice handler for an option dialog in SettingsAdvanceActivity. Clicking the initial choice only
 * cancels the dialog. Any other choice is committed under the prefs key, except the map-engine
 * key, which is committed only when the matching navigation app is installed and otherwise opens a
 * download dialog. Some keys then trigger side effects before the row summary is refreshed.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.britezo.VoiceApplication;

final class SettingsOptionClickListener implements DialogInterface.OnClickListener {

	final SettingsAdvanceActivity activity;
	/**
	 * Choice the clicks are compared with; clicking it changes nothing.
	 */
	private final int initType;
	
	/**
	 * Position in activity.settingItems of the row whose summary is refreshed.
	 */
	private final int index;
	
	/**
	 * String-array resource whose entries are the summary texts, indexed by choice.
	 */
	private final int arrId;
	
	/**
	 * Prefs key edited here; it also picks which side effects run.
	 */
	private final String name;

	SettingsOptionClickListener(SettingsAdvanceActivity advanceactivity, int i, String s, int j, int k)
	{
		activity = advanceactivity;
		initType = i;
		//对变量进行初始化
		name = s;
		index = j;
		arrId = k;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {	
		if(initType != i)
		{   
			// The map-engine key is left out because its save waits on the installed-app check
			// below.
			if(!name.equals(AppConstants.mapEngineKey))
			{
				activity.prefs.edit().putInt(name, i).commit();
			}
			/*设置字体大小*/
			if(name.equals(AppConstants.textSizeSelectKey))
			{
				SettingsAdvanceActivity.applyTextSize();
			}
			/*设置悬浮球大小*/
			if(name.equals("FL0AT_1C0N_SIZE_S1GN"))
			{
				SettingsAdvanceActivity.applyFloatIconSize();
			}
			if(name.equals(AppConstants.wakeupTypeKey))
			{
				// Choice 1 gets a long toast and choice 2 a short one; 0 stops wakeup and any
				// other choice starts it.
				if(i == 1)
					Toast.makeText(
							VoiceApplication.getInstance(),
							2131493765, 1).show();
				else
				if(i == 2)
					Toast.makeText(
							VoiceApplication.getInstance(),
							2131493766, Toast.LENGTH_SHORT).show();
				if(i == 0)
					VoiceApplication.getInstance().stopWakeup();
				else
					VoiceApplication.getInstance().startWakeup();
			}
			
			if(name.equals(AppConstants.discernAcceleratedKey))
			{
				// Mirrors the choice into the settingsKey prefs file as 0 or 1, so choice 2 is
				// stored as 1.
				SharedPreferences share = VoiceApplication.getInstance().getSharedPreferences(
						AppConstants.settingsKey, Activity.MODE_PRIVATE);
				if(i == 0)
						{
					share.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
						}
				else
				{
					share.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
				}
			}
			
			if(name.equals(AppConstants.mapEngineKey))
			{
				// Choices 0, 1 and 2 each check one navigation package; a missing package opens a
				// download dialog configured with 8, 11 or 12 and saves nothing.
				switch(i)
				{
				default:
					break;
					
				case 0:
					/*判断百度地图是否安装*/
					boolean BAI_DU = TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.baidu.BaiduMap");
					/*如果没有安装则dialog提示安装*/
					if(BAI_DU == false)
					{
						EngineDownloadDialog baiDuDialog = new EngineDownloadDialog(activity.context);
						baiDuDialog.configureEngine(8);
						baiDuDialog.setHandler(activity.downloadHandler);
						baiDuDialog.show();
					}
					else
					{
						activity.prefs.edit().putInt(name, i).commit();
					}
					break;
					
				case 1:
					/*判断高德地图是否安装*/
					boolean GAO_DE = TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap");
					if(GAO_DE == false)
					{
						EngineDownloadDialog gaoDeDialog = new EngineDownloadDialog(activity.context);
						gaoDeDialog.configureEngine(11);
						gaoDeDialog.setHandler(activity.downloadHandler);
						gaoDeDialog.show();
					}
					else
					{
						activity.prefs.edit().putInt(name, i).commit();
					}
					
					break;
				
				case 2:
					boolean GUANGDONG_NAME = TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.mapbar.android.carnavi");
					if(GUANGDONG_NAME == false)
					{
						EngineDownloadDialog guanDongDialog = new EngineDownloadDialog(activity.context);
						guanDongDialog.configureEngine(12);
						guanDongDialog.setHandler(activity.downloadHandler);
						guanDongDialog.show();
					}
					else
					{
						activity.prefs.edit().putInt(name, i).commit();
					}
					break;
					
				}
			}	
			
			// Mirrored into the settingsKey prefs file as the raw index.
			if(name.equals(AppConstants.searchEngineKey))
			{
				VoiceApplication.getInstance().getSharedPreferences(
						AppConstants.settingsKey,
						Activity.MODE_PRIVATE).edit().putInt(AppConstants.searchEngineKey, i).commit();
			}
			
			// Updates the summary text in the item's second view, but only when the choice was saved
			// and the index fits the string array.
			View views[] = SettingsAdvanceActivity.getItemViews(activity.settingItems[index]);
			if(views != null && views.length > 0)
			{
				String as[] = activity.getResources().getStringArray(arrId);
				int j = as.length;
				// With a three-entry array and choice 1 saved, as[1] is shown; a choice of 3 fails
				// 3 < 3.
				if(j > 0 && i < j && activity.prefs.getInt(name, -1) == i)
				{
					TextView textview = (TextView)views[1];
					textview.setText(as[i]);
				}
			}
		}
	    dialoginterface.cancel();
	
	}
}
