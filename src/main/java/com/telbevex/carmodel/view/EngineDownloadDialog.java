/*
 * Confirm-or-cancel dialog that offers to download an engine or map app. configureEngine fills the
 * url, saved file name, title, message and type for an id, and onCreate shows that title and
 * message. The confirm button sends those values to DownloadService in an intent. Callers must
 * construct the dialog, call configureEngine, optionally call setHandler, and only then show it,
 * because the text is read when the layout is built.
 */
package com.telbevex.carmodel.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

/**
 * 引擎下载对话框
 * 
 */
public final class EngineDownloadDialog extends Dialog implements android.view.View.OnClickListener {

	// 引擎下载地址
	private String downloadUrl = "";
	// 引擎名字
	private String engineName = "";
	// 引擎保存文件名
	private String fileName = "";
	// 对话框提示信息
	private String dialogTitle = "";
	private String dialogMessage = "";
	// 引擎类型
	private int engineType = 0;
	// 引擎包名
	private String packageName = "";
	private String pendingText = "";
	private boolean pendingFlag = false;
	// 引擎标示
	private int engineId = 0;
	private TextView messageView = null;
	TextView titleView = null;
	private LinearLayout buttonsLayout = null;
	private Button leftButton = null;
	private Button rightButton = null;
	private Handler handler;
	private Context context;
	/**
	 * Set by either button and never reset in this class; being static, it is shared by every
	 * instance.
	 */
	public static boolean clicked = false;
	/**
	 * Applies the CustomAlertStyle theme and keeps the context for resources, toasts and starting
	 * the service.
	 */
	public EngineDownloadDialog(Context context) {
		super(context, R.style.CustomAlertStyle);
		this.context = context;
	}

	/*
	 * 生成服务Intent
	 */
	public Intent createDownloadIntent() {
		// Reads the fields as they are at call time, so configureEngine must run first; otherwise
		// the extras carry empty strings and zero ids.
		Intent intent = new Intent(this.context, DownloadService.class);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_URL", downloadUrl);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_PATH", fileName);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_ID", engineId);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_NAME", engineName);
		intent.putExtra("DOWNLOAD_TTS_ENGIN_TYPE", engineType);
		return intent;
	}

	// 配置默认信息
	public void configureEngine(int engineId) {
		// Ids without a case set only the notice title and leave url and file name empty, so
		// confirming shows the url_not_found toast. Cases 9 and 4 set no title or message, and
		// only case 1 sets packageName. Fields a case does not assign keep earlier values, so
		// reusing one dialog for a second id keeps leftovers from the first.
		this.engineId = engineId;
		switch (engineId) {
		case 10:
			// Only id 10 takes its url from EngineManager; the other ids build a fixed path on
			// AppConstants.SERVER.
			downloadUrl = EngineManager.getInstance()
					.getDownloadUrl(this.context);
			fileName = "engine.zip";
			engineName = this.context.getString(R.string.default_engine_name);
			dialogTitle = this.context
					.getString(R.string.download_notice_title);
			dialogMessage = this.context
					.getString(R.string.default_engine_download_message);
			engineType = 1;
			break;
		case 13:
			downloadUrl = AppConstants.SERVER + "/lingyun_engine.zip";
			fileName = "engine1.zip";
			engineName = "离线默认识别与语音引擎";
			dialogTitle = this.context
					.getString(R.string.lingyun_engine_download_title);
			dialogMessage = this.context
					.getString(R.string.lingyun_engine_download_message);
			engineType = 1;
			break;
		case 9:
			downloadUrl = AppConstants.SERVER + "/com.google.android.apps.maps_144837.apk";
			fileName = "com.google.android.apps.maps_144837.apk";
			engineType = 0;
			break;
		case 8:// 百度地图
			downloadUrl = AppConstants.SERVER + "/baiduditu.apk";
			fileName = "baiduditu.apk";
			dialogTitle = this.context
					.getString(R.string.baidu_download_title);
			dialogMessage = this.context
					.getString(R.string.baidu_engine_download_message);
			engineType = 0;
			engineName = "百度地图";
			break;
		case 1:// 语音引擎
			packageName = "com.iflytek.tts";
			downloadUrl = AppConstants.SERVER + "/samsungTTS.apk";
			fileName = "samsungEngin.apk";
			dialogMessage = this.context
					.getString(R.string.samsung_engine_download_message);
			engineType = 0;
			break;
		case 4:// 听听
			downloadUrl = AppConstants.SERVER + "/tingtingcenter.apk";
			fileName = "tingtingcenter.apk";
			break;
		case 11:// 高德地图
			downloadUrl = AppConstants.SERVER + "/gaode.apk";
			fileName = "gaode.apk";
			dialogTitle = this.context
					.getString(R.string.gaode_download_title);
			dialogMessage = this.context
					.getString(R.string.gaode_engine_download_message);
			engineType = 0;
			engineName = "高德地图";
			break;
		case 12: // 图吧地图
			downloadUrl = AppConstants.SERVER + "/tu8.apk";
			fileName = "tuba.apk";
			dialogTitle = this.context
					.getString(R.string.tuba_download_title);
			dialogMessage = this.context
					.getString(R.string.tuba_engine_download_message);
			engineType = 0;
			engineName = "图吧地图";
			break;
		default:
			dialogTitle = this.context
					.getString(R.string.download_notice_title);
		}
	}

	/**
	 * Optional; when it is set, it receives an empty message after either button is pressed for
	 * map ids 8 and 11.
	 */
	public void setHandler(Handler paramHandler) {
		this.handler = paramHandler;
	}

	@Override
	public void onClick(View vew) {
		switch (vew.getId()) {
		case R.id.leftButton:
			Log.i("msg", "R.id.leftButton");
			clicked = true;
			if (!FileUtils.isNonEmptyString(downloadUrl)) {
		        Toast.makeText(this.context, R.string.url_not_found, Toast.LENGTH_SHORT).show();
		        dismiss();
		      } else if (!FileUtils.isNonEmptyString(fileName)) {
		        Toast.makeText(this.context, R.string.filepath_not_found, Toast.LENGTH_SHORT)
		            .show();
		        dismiss();
		      }
			// Map ids store their choice under mapEngineKey, 0 for id 8 and 1 for id 11, and the
			// handler is told before the download service starts.
			if(engineId == 8 || engineId == 11) {
			  Log.i("msg", "engineSelectItem:" + engineId);
			  int engineSelect = 0;
			  if(engineId != 8) {
			    engineSelect = 1;//高德地图
			  }
			  VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit().putInt(AppConstants.mapEngineKey, engineSelect).commit();
			  if(handler != null) {
			    handler.sendMessage(handler.obtainMessage());
			  }
			}
			this.context.startService(createDownloadIntent());
			dismiss();
			break;
		// Cancel still notifies the handler for map ids, but it stores no choice and clears the
		// application's downloading-offline-engine flag.
		case R.id.rightButton:
			Log.i("msg", "R.id.rightButton");
			clicked = true;
			if(engineId == 8 || engineId == 11) {
			  Log.i("msg", "engineSelectItem:" + engineId);
			  if(handler != null) {
			    handler.sendMessage(handler.obtainMessage());
			  }
			}
			VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
			dismiss();
			break;
		}

	}

	/*
	 * 创建对话框布局
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs on the first show, so the title and message must already be set by configureEngine;
		// both buttons route back to onClick.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_download_dialog);
		messageView = ((TextView) this.findViewById(R.id.dialg_message));
		titleView = ((TextView) this.findViewById(R.id.dialog_title));
		leftButton = ((Button) this.findViewById(R.id.leftButton));
		rightButton = ((Button) this.findViewById(R.id.rightButton));
		titleView.setText(dialogTitle);
		messageView.setText(dialogMessage);
		leftButton.setText(R.string.confirm);
		rightButton.setText(R.string.cancel);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}
}
