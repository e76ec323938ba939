/*
 * Routes speech requests, given as bundles with a mode and values, to one of several speech
 * services. dispatch first drops requests by quiet hours, call state and the audio switch. Call
 * announcements and Bluetooth requests go to TextToSpeechServiceSincevoice; others follow the
 * configured engine type, adjusted by preferences and network state. The bundle travels in the
 * intent under bundle_key, with the engine index under ttsState. All state is static, so every
 * instance shares the chosen engine, the switch, the pending text and the playing flags.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

/**
 * TTS播报调度器
 * 
 */
public final class TtsPlayer {

	 // 引擎类型
	 private static int engineType = -1;
	 // 文本播放队列
	 private static ArrayList queue = new ArrayList(0);
	 // 选取的引擎类型, -1 没有选取, 0 IFly引擎, 1 Sincevoice引擎
	 private static int selectedEngine = -1;
	 // 播放开关
	 private static boolean enabled = false;
	 /**
	  * Stored by setText, then spoken and cleared by the no-argument speak.
	  */
	 private static String pendingText;
	 /**
	  * Each static helper builds a fresh instance for a single dispatch.
	  */
	 private Context context = null;
	 // 就绪标记
	 private static boolean ready = false;

	/**
	 * 构造器
	 */
	public TtsPlayer(Context ct) {
		context = ct;
	}

	/**
	 * 准备就绪
	 */
	public static void markReady() {
		ready = true;
	}

	/**
	 * 根据文字内容进行播报
	 * 
	 * @param context
	 *            :上下文
	 * @param text
	 *            :文本内容
	 */
	public static void speakText(Context context, String text) {
		// Any exception while building or dispatching is swallowed, so the caller gets no sign
		// that nothing was spoken.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("mode", TtsConstants.plainTextMode);
			bundle.putString("msg", text);
			new TtsPlayer(context).dispatch(bundle);
		} catch (java.lang.Exception localException) {
		}
	}
	
	/**
	 * 存储需要播放文本
	 * 
	 * @param text
	 *            文本内容
	 */
	public static void setText(String text) {
		TtsPlayer.pendingText = text;
	}
	
	/**
	 * 设置播报开关
	 * 
	 * @param isOpen
	 *            开关项，为true,则打开播放，否则为关闭
	 */
	public static void setEnabled(boolean isOpen) {
		TtsPlayer.enabled = isOpen;
	}
	
	/**
	 * 重置已选取的引擎
	 */
	public static void resetEngine() {
		selectedEngine = -1;
	}
	
	/**
	 * 获取播放开关的状态
	 * 
	 * @return boolean
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * 停止播放
	 */
	public static void stopSpeak() {
		Log.d("stopSpeak", "stopSpeak is in");
		engineType = TextToSpeechUtils.getTtsEngineType(VoiceApplication.getInstance());
		Bundle bundle = new Bundle();
		// The silent mode goes through dispatch like a speech request, carrying the current engine
		// type under ttsState; it is exempt from the audio-switch check.
		bundle.putString("mode", TtsConstants.silentMode);
		bundle.putInt(TtsConstants.ttsState, engineType);
		new TtsPlayer(VoiceApplication.getInstance()).dispatch(bundle);
	}

	/**
	 * 转调具体播报服务
	 * 
	 * @param bundle
	 *            ：包含TTS播报的内容
	 */
	public final void dispatch(Bundle bundle) {
		AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String mode = bundle.getString("mode");
		// resms lets a request through even when audio is switched off.
		final boolean resms = bundle.getBoolean("resms", false);
		
		// 勿扰时段内不播报
		if (CommonUtil2.isInQuietHours()) {
			Log.d("TextToSpeechManager", "This is not disturb time.");
			return;
		}
		
		if (bundle != null && bundle.size() > 0) {

			Log.d("TextToSpeechManager", "The tts mode is " + mode);

			if (!FileUtils.isNonEmptyString(mode)) {
				Log.d("TextToSpeechManager", "The tts mode is null.");
				return;
			}

			int state = manager.getCallState();
			if (state == TelephonyManager.CALL_STATE_OFFHOOK && !TtsConstants.endCallMode.equals(mode)
					&& !TtsConstants.silentMode.equals(mode))
				return;
			// While the phone rings, SMS announcements are dropped.
			if (state == TelephonyManager.CALL_STATE_RINGING && TtsConstants.smsMode.equals(mode)) {
				return;
			}

			if (state == TelephonyManager.CALL_STATE_OFFHOOK)
				return;
			if (!CommonUtil2.isAudioEnabled() && !resms && !TtsConstants.silentMode.equals(mode)) {
				return;
			}

			// 来电或挂断播报，交由Sincevoice服务处理
			if (TtsConstants.incomingCallMode.equals(mode) || TtsConstants.endCallMode.equals(mode)) {

				Intent intent = new Intent(context, TextToSpeechServiceSincevoice.class);

				// 记录是否连接了有线耳机或蓝牙
				if (!am.isWiredHeadsetOn() && !VoiceApplication.getInstance().getBtState()) {
					bundle.putBoolean(TtsConstants.bluetoothState, false);
				} else {
					bundle.putBoolean(TtsConstants.bluetoothState, true);
				}

				bundle.putInt(TtsConstants.ttsState, selectedEngine);

				intent.putExtra("bundle_key", bundle);
				context.startService(intent);
				return;
			} else if(VoiceApplication.getInstance().getBtState()){
				Intent intent = new Intent(context, TextToSpeechServiceSincevoice.class);
				bundle.putInt(TtsConstants.ttsState, 1);
				intent.putExtra("bundle_key", bundle);
				context.startService(intent);
				selectedEngine = 0;
				return;
			} else {

				engineType = TextToSpeechUtils.getTtsEngineType(context);

				SharedPreferences preferences = context.getSharedPreferences(AppConstants.settingsKey,
						Context.MODE_PRIVATE);

				
				// 引擎类型为0、计数小于3且引擎已就绪时，改用引擎1，并同步语速设置
				if ((engineType == 0) && (preferences.getInt(AppConstants.voiceIflyPersonKey,0) < 3) && (EngineManager.getInstance().isEngineComplete(context))) {

					engineType = 1;
					int iFlySpeed = preferences.getInt(AppConstants.voiceIflySpeedKey,60);
					preferences.edit().putInt(AppConstants.voiceLingyunSpeedKey,iFlySpeed).commit();

				}
				
				// 无网络时使用Sincevoice引擎
				if (!NetworkUtil2.isNetworkAvailable(context)) {
					engineType = 1;
				}

				selectedEngine = engineType;

				// 2 the system engine, 3 the server's audio, 4 the external engine (the settings
				// screen's list); any other engineType starts no service.
				switch (selectedEngine) {

				case 0:
					Intent ttsIntent = new Intent(context, TextToSpeechServiceIFly.class);
					bundle.putInt(TtsConstants.ttsState, engineType);
					ttsIntent.putExtra("bundle_key", bundle);
					context.startService(ttsIntent);
					break;
				case 1:
					Intent localIntent2 = new Intent(context, TextToSpeechServiceSincevoice.class);
					bundle.putInt(TtsConstants.ttsState, selectedEngine);
					localIntent2.putExtra("bundle_key", bundle);
					context.startService(localIntent2);
					break;
				case 2:
				case 3:
				case 4:
					// The array index is selectedEngine - 2, so 2 starts TextToSpeechServiceLocal,
					// 3 starts TextToSpeechServiceNet and 4 starts TextToSpeechServiceSnda.
					Intent otherIntent = new Intent(context, new Class[] { TextToSpeechServiceLocal.class,
							TextToSpeechServiceNet.class, TextToSpeechServiceSnda.class }[selectedEngine - 2]);
					bundle.putInt(TtsConstants.ttsState, selectedEngine);
					otherIntent.putExtra("bundle_key", bundle);
					context.startService(otherIntent);
					break;
				default:
					break;
				}
			}

		} else {

			Log.d("TextToSpeechManager", "bundle invalid!");
			return;

		}

	}
	
	/**
	 * 发送广播,恢复播放音乐
	 */
	public final void sendMusicStatus() {
		// Broadcasts play status 3 on the music action, for whichever receiver listens to it.
		Log.d("TextToSpeechManager", "The sendMusicStatus status is 3");
		Intent localIntent = new Intent();
		localIntent.setAction("com.britezo.music_play_change");
		localIntent.putExtra("music_play_status", 3);
		context.sendBroadcast(localIntent);
	}

	// 播放状态：服务正在处理请求(active)、引擎正在发声(playing)，以及最近一次请求的模式
	private static boolean active = false;
	/**
	 * Written only through setActive, setPlaying and start; isPlaying reports true while either
	 * this flag or active is set.
	 */
	private static boolean playing = false;
	private static String currentMode = null;

	/** dispatch under the names the callers use. */
	public final void play(Bundle bundle) {
		dispatch(bundle);
	}

	public final void send(Bundle bundle) {
		dispatch(bundle);
	}

	public final void sendReply(Bundle bundle) {
		dispatch(bundle);
	}

	public final void speak(Bundle bundle) {
		dispatch(bundle);
	}

	/** Speaks the text stored with setText, once. */
	public final void speak() {
		// pendingText is cleared before speaking, so each stored text is spoken at most once, even
		// if speaking fails.
		if (FileUtils.isNonEmptyString(pendingText)) {
			String text = pendingText;
			pendingText = null;
			speakText(context, text);
		}
	}

	public static void speak(Context context, String text) {
		speakText(context, text);
	}

	/** stopSpeak under the names the callers use. */
	public static void stop() {
		stopSpeak();
	}

	public static void stopAll() {
		stopSpeak();
	}

	public static void stopCurrent() {
		stopSpeak();
	}

	public static void stopSpeaking() {
		stopSpeak();
	}

	/** Stops speaking and forgets the queued texts. */
	public static void release() {
		// The queue is cleared first; the stop request then still passes through dispatch's
		// filters.
		queue.clear();
		stopSpeak();
	}

	/** Forgets the chosen engine, so the next request picks it again (after an engine download). */
	public static void clear() {
		resetEngine();
	}

	public static void clearQueue() {
		queue.clear();
	}

	public static void setMode(String mode) {
		currentMode = mode;
	}

	public static void setActive(boolean isActive) {
		active = isActive;
		// Ending a request also clears playing, so isPlaying turns false at once.
		if (!isActive) {
			playing = false;
		}
	}

	public static void setPlaying(boolean isPlaying) {
		playing = isPlaying;
	}

	/** An engine starts to speak. */
	public static void start() {
		playing = true;
	}

	public static boolean isPlaying() {
		return active || playing;
	}

	/**
	 * A call or SMS report was not spoken because the volume is off: the request ends and the
	 * status broadcast says so (4, as for an interrupted report).
	 */
	public static void reportBlocked() {
		Log.d("TextToSpeechManager", "The tts mode " + currentMode + " is blocked by the volume.");
		// Both flags are cleared before the broadcast, so a receiver that checks isPlaying sees
		// false.
		setActive(false);
		Intent intent = new Intent("android.intent.action.smsStatus");
		intent.putExtra("boradcast_status", 4);
		VoiceApplication.getInstance().sendBroadcast(intent);
	}
}
