/*
 * Handles package broadcasts. For a newly added package it sets the map engine preference to 2, 1
 * or 0 when the name matches one of three known packages, and refreshes the advanced settings
 * screen if one exists. For every action it starts DatabaseUpdateTask on a new thread to rebuild
 * the stored app list.
 */
package com.telbevex.carmodel.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.view.SettingsAdvanceActivity;
import com.britezo.VoiceApplication;

public class UnInstallOrInstallReceiver extends BroadcastReceiver {
	String tag = "BootReceiver";
	private String targetPackage = "com.britezo";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(tag, "RECEIVE UNINSTALL OR INSTALL BROADCASTRECEIVER");
		String action = intent.getAction();
		if(action.equals(Intent.ACTION_PACKAGE_ADDED))
		{
			SharedPreferences sPre = VoiceApplication.getInstance().getSharedPreferences(
					AppConstants.settingsKey, 0);
			
			
			// getDataString has the form "package:<name>", and dropping the 8-character prefix
			// turns, for example, "package:a.b" into "a.b".
			String packageName = intent.getDataString().substring(8);
			if(packageName.equals("com.mapbar.android.carnavi")){
    			sPre.edit().putInt(AppConstants.mapEngineKey, 2).commit();
    		}else if(packageName.equals("com.autonavi.minimap")){
    			sPre.edit().putInt(AppConstants.mapEngineKey, 1).commit();
    		}else if(packageName.equals("com.baidu.BaiduMap")){
    			sPre.edit().putInt(AppConstants.mapEngineKey, 0).commit();
    		}
			
			// A refresh is needed only if the settings screen has an instance, so that it shows
			// the new map engine value.
			if(SettingsAdvanceActivity.getInstance()!=null){
				SettingsAdvanceActivity.getInstance().refresh();
			}
		}		
		new Thread(updateTask).start();
	}  
	/**
	 * This field is initialised when the receiver is constructed, so each onReceive starts a
	 * thread on the same task object.
	 */
	Runnable updateTask = new DatabaseUpdateTask(this);
}
