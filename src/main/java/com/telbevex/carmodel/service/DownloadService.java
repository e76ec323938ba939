package com.telbevex.carmodel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telbevex.carmodel.model.DownloadItem;
import com.telbevex.carmodel.util.DownloadTask;

/**
 * Downloads the file an intent describes in a DownloadTask, which shows the progress notification
 * and installs or unpacks the file at the end. Extras: DOWNLOAD_TTS_ENGIN_URL, _PATH (file name),
 * _NAME, _ID (10 for the offline engine), _TYPE (0 app package, 1 zip), isNeedSendBroadcast and
 * isNeedAnaly.
 */
public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			DownloadItem item = new DownloadItem();
			item.url = intent.getStringExtra("DOWNLOAD_TTS_ENGIN_URL");
			item.fileName = intent.getStringExtra("DOWNLOAD_TTS_ENGIN_PATH");
			String name = intent.getStringExtra("DOWNLOAD_TTS_ENGIN_NAME");
			item.name = name != null ? name : "";
			item.id = intent.getIntExtra("DOWNLOAD_TTS_ENGIN_ID", 0);
			item.type = item.id;
			item.fileType = intent.getIntExtra("DOWNLOAD_TTS_ENGIN_TYPE", 0);
			item.broadcastState = intent.getBooleanExtra("isNeedSendBroadcast", false);
			item.reportStats = intent.getBooleanExtra("isNeedAnaly", false);
			new DownloadTask(this, item).execute();
		}
		return START_NOT_STICKY;
	}
}
