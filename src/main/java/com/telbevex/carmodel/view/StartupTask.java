package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.NetworkTypeHelper;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

/**
 * Startup work: view setup runs on the UI thread in onPreExecute, then heavier initialisation in
 * doInBackground.
 */
final class StartupTask extends AsyncTask {

	final VoiceSearchActivity	activity;

	StartupTask(VoiceSearchActivity	activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		activity.registerMainActivityReceiver();

		Log.d("VoiceSearchActivity", "onCreate after treatIntent");
		activity.initVoice();
		Log.d("VoiceSearchActivity", "onCreate after initVoice");
		Log.d("Tom.lee", "ActivityonCreate...end");
		// Creates the dialog object on the background thread; only the instance is built here.
		activity.confirmdialog = new AlertBuilder(activity);
		activity.confirmdialog.setMessage(R.string.dialog_hint);
		
		// The prompt broadcast is sent only on that channel and only when the call handler is not
		// active.
		if(!CallHandlerFactory.getHandler().isActive()&&ChannelConfig.isHctChannel())
		{
			Intent intent = new Intent("com.microntek.prompt");  
	        intent.putExtra("package", "com.telbevex.carmodel");  
	        activity.sendBroadcast(intent);
		}
		
		activity.initDatasInBack();
		Log.d("zd_start4:", (System.currentTimeMillis() - activity.startTime) + "");
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.getViews();
		Log.d("VoiceSearchActivity", "onCreate after getViews");
		Log.d("zd_start3_1:", (System.currentTimeMillis() - activity.startTime) + "");
		activity.setListeners();
		Log.d("VoiceSearchActivity", "onCreate after setListeners");
		Log.d("zd_start3_2:", (System.currentTimeMillis() - activity.startTime) + "");
		activity.initDatas();
		Log.d("VoiceSearchActivity", "onCreate after initDatas");
		Log.d("zd_start3_3:", (System.currentTimeMillis() - activity.startTime) + "");
		
		if ((NetworkUtil2.isNetworkAvailable(activity.mContext)))
		{
			CallHandlerFactory.getHandler();
			//下载高德导航引擎
			if (!TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.autonavi.minimap")
					&& activity.settings.getBoolean("isFirst", true)) {
				EngineDownloadDialog dialog = new EngineDownloadDialog(activity);
				dialog.configureEngine(11);
				// Network types 2 and 3 ask the user first; type 4 starts the download without
				// asking.
				if (NetworkTypeHelper.getNetworkType2(activity) == 2
						|| NetworkTypeHelper.getNetworkType2(activity) == 3) {
					dialog.show();
				} else if (NetworkTypeHelper.getNetworkType2(activity) == 4) {
					activity.startService(dialog.createDownloadIntent());
				}
			}
			//下载第三方离线命令词引擎
			if (!EngineManager.getInstance().isEngineComplete(activity.mContext) && activity.settings.getBoolean("isFirst", true)) {
				EngineDownloadDialog dialog = new EngineDownloadDialog(activity);
				dialog.configureEngine(13);
				if (NetworkTypeHelper.getNetworkType2(activity) == 2 || NetworkTypeHelper.getNetworkType2(activity) == 3) {
					dialog.show();
				} else if (NetworkTypeHelper.getNetworkType2(activity)  == 4) {
					activity.startService(dialog.createDownloadIntent());
				}
			}
			Log.d("zd_start3:", (System.currentTimeMillis() - activity.startTime) + "");

			// Cleared only when the network is up, so the offers are retried on a later start made
			// while offline.
			activity.settings.edit().putBoolean("isFirst", false).commit();
		}
		
		// Runs last, after views, listeners and data are set up.
		activity.treatIntent();
	}
}
