/*
 * Runs the local wake-word engine as a started service driven by the "com.aispeech.wakeup.start"
 * and "com.aispeech.wakeup.stop" intent actions. onCreate points the engine at the wake-word
 * resource and creates the wakeuper. onStart keeps the listening flag in step with each request
 * and starts or stops listening, passing WakeupListener as the callback. WakeupListener reads
 * prefs and clears listening after a wake, and onDestroy restarts the service with the start
 * action.
 */
package com.telbevex.carmodel.service.wakeup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.VoiceWakeuper;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.util.ResourceUtil;
import com.iflytek.cloud.util.ResourceUtil.RESOURCE_TYPE;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;

public class WakeupService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Built at construction with this service, so the listener can reach prefs, listening and
	 * wakeuper.
	 */
	private WakeuperListener listener = new WakeupListener(this);
	VoiceWakeuper wakeuper;

	/**
	 * True from an accepted start until a stop or a recognised wake word; used to drop repeated
	 * start or stop requests.
	 */
	boolean listening = false;

	public static long lastWakeupTime;

	/**
	 * Detection threshold for wake-word id 0, sent as "0:-20".
	 */
	private int threshold = -20;

	SharedPreferences prefs;

	@Override
	public void onCreate() {
		Log.e("WakeupService", "WakeupService onCreate");

		// 初始化唤醒对象
		StringBuffer param = new StringBuffer();
		// The resource path is assets/ivw/ followed by the wakeword string and ".jet". The engine
		// is started through the shared SpeechUtility parameters before the wakeuper is created.
		param.append("ivw_res_path=" + ResourceUtil.generateResourcePath(this, RESOURCE_TYPE.assets, "ivw/" + getString(R.string.wakeword) + ".jet"));
		param.append(",engine_start=ivw");
		boolean ret = SpeechUtility.getUtility().setParameter(SpeechConstant.ENGINE_START, param.toString());
		if (!ret) {
			Log.d("WakeupService", "启动本地引擎失败！");
		}

		wakeuper = VoiceWakeuper.createWakeuper(this, null);

		prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d("WakeupService", "onDestroy wakeup service");

		// Fetches the engine's current wakeuper rather than relying on the field, then destroys
		// it. Afterwards the service sends itself a start intent, so it comes back after being
		// destroyed.
		wakeuper = VoiceWakeuper.getWakeuper();
		if (wakeuper != null) {
			wakeuper.destroy();
		} else {
			Log.e("WakeupService", "唤醒未初始化");
		}

		Intent intentWakeup = new Intent(this, WakeupService.class);
		intentWakeup.setAction("com.aispeech.wakeup.start");
		// 启动唤醒
		startService(intentWakeup);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		Log.e("WakeupService", "WakeupService onStart");

		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		if (action == null) {
			return;
		}

		SharedPreferences prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		// With wakeup type 0, the default, only stop requests get past this point, so wakeup can
		// be switched off but not on.
		int useWhat = prefs.getInt(AppConstants.wakeupTypeKey, 0);

		if (useWhat == 0 && !action.equals("com.aispeech.wakeup.stop")) {
			return;
		}

		// 若正在唤醒或者唤醒已开启直接返回
		if (intent.getAction().equals("com.aispeech.wakeup.start") && listening) {
			return;
		}

		// 若关闭唤醒并且已经处于关闭状态直接返回
		if (intent.getAction().equals("com.aispeech.wakeup.stop") && !listening) {
			return;
		}

		if (intent.getAction().equals("com.aispeech.wakeup.start")) {
			// 设置服务状态为打开中
			listening = true;
		}

		if (intent.getAction().equals("com.aispeech.wakeup.stop")) {
			// 设置服务状态为关闭中
			listening = false;
		}

		wakeuper = VoiceWakeuper.getWakeuper();
		if (action.equals("com.aispeech.wakeup.stop")) { // 关闭或关闭中
			if (wakeuper != null) {
				wakeuper.stopListening();
			} else {
				Log.e("WakeupService", "唤醒未初始化");
			}
		} else { // 打开或打开中
			// Parameters are cleared first so that only the values set below apply before
			// listening starts with WakeupListener.
			if (wakeuper != null) {
				// 清空参数
				wakeuper.setParameter(SpeechConstant.PARAMS, null);
				// 唤醒门限值，根据资源携带的唤醒词个数按照“id:门限;id:门限”的格式传入
				wakeuper.setParameter(SpeechConstant.IVW_THRESHOLD, "0:" + threshold);
				// 设置唤醒模式
				wakeuper.setParameter(SpeechConstant.IVW_SST, "wakeup");
				// 设置持续进行唤醒
				wakeuper.setParameter(SpeechConstant.KEEP_ALIVE, "1");
				// 不请求音频焦点
				wakeuper.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, "0");

				// 启动唤醒
				wakeuper.startListening(listener);
			} else {
				Log.e("WakeupService", "唤醒未初始化");
			}
		}
	}

}
