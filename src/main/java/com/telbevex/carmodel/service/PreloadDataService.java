package com.telbevex.carmodel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Fetches the data of a morning reminder before it rings: the alarm with memo id 10000 preloads
 * the weather, the one with 10001 the news.
 */
public class PreloadDataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int memoId = intent != null ? intent.getIntExtra("memo_id", 0) : 0;
		if (memoId == 10000) {
			new PreloadDataThread(this).start();
		} else if (memoId == 10001) {
			new PreloadAndCacheThread(this).start();
		}
		return START_NOT_STICKY;
	}
}
