package com.telbevex.carmodel.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.model.AppItem;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

/**
 * A recommended app's status button, by the state in its tag: opens an installed app, installs a
 * downloaded one, else downloads it as the details screen does (its broadcasts name the row's key,
 * the app's title).
 */
final class AppActionClickListener implements View.OnClickListener {
	private final Context context;
	private final AppItem item;

	AppActionClickListener(Context context, AppItem item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Integer tag = (Integer) view.getTag();
		if (tag == null) {
			return;
		}
		switch (tag.intValue()) {
		case R.string.btn_install_idle: case R.string.tip_down: {
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("isNeedSendBroadcast", true);
			intent.putExtra("isNeedAnaly", true);
			intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", item.downloadUrl);
			intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", AppManager.getFileName(item.downloadUrl));
			intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", item.title);
			context.startService(intent);
			break;
		}
		case R.string.btn_install_update: case R.string.tip_install: {
			FileUtils.installApk(context, FileUtils.findCachedFile(AppManager.getFileName(item.downloadUrl)));
			break;
		}
		case R.string.btn_install_installed: case R.string.tip_open: {
			CommonUtil2.launchApp(context, AppManager.findPackageName(item.packageName));
			break;
		}
		}
	}
}
