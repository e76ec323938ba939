/*
 * Fetches the online config parameter "s_key" through the analytics SDK and keeps it on the
 * application. It also writes it to the file cache under the same key, or writes a fixed
 * placeholder when the fetched value is empty.
 */
package com.britezo;

import android.util.Log;

import com.telbevex.carmodel.util.FileCache;
import com.telbevex.carmodel.util.FileUtils;
import com.umeng.analytics.MobclickAgent;

final class CacheKeyLoader implements Runnable {
	final VoiceApplication application;

	CacheKeyLoader(VoiceApplication application) {
		this.application = application;
	}

	public final void run() {
		// The cache must be assigned before either branch below writes to it.
		this.application.mCache = FileCache.getInstance(VoiceApplication.instance);
		
		//获取云端参数
		MobclickAgent.updateOnlineConfig(VoiceApplication.instance);
		this.application.keyStore = MobclickAgent.getConfigParams(VoiceApplication.instance, "s_key");
		Log.d("KeyLoader----->", "keyStore   " + (FileUtils.isNonEmptyString(this.application.keyStore) ? "received" : "empty"));
		if (FileUtils.isNonEmptyString(this.application.keyStore)) {
			this.application.mCache.putString("s_key", this.application.keyStore);
		}else {
			this.application.mCache.putString("s_key", "S_KEY_PLACEHOLDER");
		}
	}
}
