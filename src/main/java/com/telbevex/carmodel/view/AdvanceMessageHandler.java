/*
 * Handler that answers any message, whatever its what or arguments, by calling showOptionDialog on
 * SettingsAdvanceActivity for the map-engine key with 15 and currentMapEngine(); only the string
 * resource id changes, chosen by whether the call handler reports itself available.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;

final class AdvanceMessageHandler extends Handler {

	final SettingsAdvanceActivity activity;

	AdvanceMessageHandler(SettingsAdvanceActivity a)
	{
		activity = a;
	}

	@Override
	public final void handleMessage(Message message)
	{
		Log.i("SettingsAdvanceActivity", "handleMessage");
		if(CallHandlerFactory.getHandler().isAvailable())
		{
			activity.showOptionDialog(AppConstants.mapEngineKey, 2131165205, 15, SettingsAdvanceActivity.currentMapEngine());
		}else
		{
			activity.showOptionDialog(AppConstants.mapEngineKey, 2131165206, 15, SettingsAdvanceActivity.currentMapEngine());
		}
	}
}
