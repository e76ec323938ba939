/*
 * Plays text through the hcicloud TTSPlayer as a process-wide singleton, steering output to
 * Bluetooth SCO when needed and repeating an utterance a set number of times. startPlay resets the
 * counters and the mode; play then checks the player state, sets up SCO and starts synthesis.
 * PlayerListener counts each end event in the static repeatCount and posts either PlayRetryTask to
 * replay voiceContent or PlayEndTask and BluetoothScoTask to finish, all on mhandler. The static
 * fields currentMode, repeatCount and engine are shared with those helper classes.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.response.CallCommandListener;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.recognition.RecognizerFacade;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.SinceAuthHelper;
import com.velvalia.hcicloudsdk.android.tts.player.TTSPlayer;
import com.velvalia.hcicloudsdk.api.HciCloudSys;
import com.velvalia.hcicloudsdk.common.tts.TtsConfig;
import com.velvalia.hcicloudsdk.common.tts.TtsInitParam;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SinceVoicePlayer {

	private static final String	TAG						= "SinceVociePlayer";
	private static boolean		isinited				= false;
	private static SinceVoicePlayer	instance 	= null;
	private TtsConfig ttsConfig = null;
	TTSPlayer					mTtsPlayer				= null;

	private Map					mPlayerConfig			= null;

	Context						context					= null;
	/**
	 * Static count of finished plays of the current text. startPlay resets it to 0, each end event
	 * raises it by one, and a stop adds 1000.
	 */
	static int					repeatCount				= 0;
	/**
	 * Number of times the text plays before the end tasks run; 1 means a single play.
	 */
	int							repeatTimes				= 1;
	String						voiceContent = null;
	boolean						isNeedTalk				= false;
	boolean						isNeedSpeak				= false;
	/**
	 * Mode of the current request. It is compared with TtsConstants smsMode, callMode and recoMode
	 * here, in the listener and in the end task.
	 */
	static String				currentMode				= "";

	private HandlerThread		mPlayerThread			= null;
	/**
	 * This handler is on the player thread created by initPlayer, or on the main looper when
	 * startPlayWithHandler finds it null. All delayed tasks and stop messages go through it.
	 */
	PlayerHandler				mhandler		= null;

	/**
	 * Must be set before playback ends, because PlayEndTask calls finishPlayback on it.
	 */
	public static SincevoiceCallback	engine					= null;

	private boolean				isNeedInBtn;

	AudioManager	audioManager = null;

	private String			smsContent				= "";
	public int					playState				= 0;

	/**
	 * stopPlayer sets it and startPlay clears it. While it is set, PlayEndTask leaves the talk and
	 * speak extras off its broadcast.
	 */
	public boolean				stopped					= false;
	public String				wavPath					= "";

	/**
	 * playNextTask holds a PlayRetryTask and retryTask holds a PlayEndTask. PlayerListener posts
	 * the first between repeats and the second, together with btScoTask, after the last repeat.
	 */
	Runnable						playNextTask = new PlayRetryTask(this);
	Runnable						retryTask = new PlayEndTask(this);
	Runnable						btScoTask = new BluetoothScoTask(this);

	private SinceVoicePlayer(Context context1) {
		context = context1;
		initPlayer();
	}

	/**
	 * Lazy creation with a double check. The context is used only on the first call; later
	 * arguments are ignored.
	 */
	public static SinceVoicePlayer getInstance(Context context) {
		if (instance == null) {
			synchronized (SinceVoicePlayer.class) {
				if (instance == null) {
					instance = new SinceVoicePlayer(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The argument is cast to SincevoiceCallback, so an engine of any other TtsEngine type throws
	 * ClassCastException here.
	 */
	public static void setEngine(TtsEngine paramTtsEngineSincevoice) {
		engine = (SincevoiceCallback) paramTtsEngineSincevoice;
	}

	/**
	 * Applies only when a player exists. play passes 1 while SCO is on and 0 otherwise.
	 */
	private void changePlayerRoute(int playerRouteFlag) {
		if (mTtsPlayer != null) {
			Log.d(TAG, "changeTtsPlayerRouteFlag playerRouteFlag=" + playerRouteFlag);
			mTtsPlayer.setPlayerRouteFlag(playerRouteFlag);
		}
	}

	/**
	 * Builds a fresh TTSPlayer on each call. With a null context or no active engine path it stops
	 * there, leaving audioManager and mhandler unset.
	 */
	private void initPlayer() {
		mTtsPlayer = new TTSPlayer();
		mPlayerConfig = new HashMap();
		if (context != null) {
			String sResPath = EngineManager.getInstance().getActiveEnginePath(context);
			TtsInitParam tParam = null;
			// The path goes into File below, so a path is required here.
			if (sResPath != null) {
				tParam = new TtsInitParam();
				tParam.addParam("dataPath", sResPath);
				tParam.addParam("initCapKeys", getCapKey());
				tParam.addParam("fileFlag", "android_so");

				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

				File pathFile = new File(sResPath);
				// mkdir creates only one level, so the parent is made first; any deeper missing
				// ancestors are not created.
				if (!pathFile.getParentFile().exists()) {
					Log.d(TAG, "create dir return " + pathFile.getParentFile().mkdir());
				}
				if (!pathFile.exists()) {
					Log.d(TAG, "create dir return " + pathFile.mkdir());
				}

				// Init errors are swallowed here; the state read right after is the only check of
				// success, and 1 means ready.
				try {
					mTtsPlayer.init(tParam.getStringConfig(), new PlayerListener(this));
				} catch (Exception e) {
				}
				int state = mTtsPlayer.getPlayerState();
				if (state != 1) {
					Log.d(TAG, "player init failed." + state);
					isinited = false;
				} else {
					Log.d(TAG, "player init");
				}
				isinited = true;
				// Each call that gets this far starts its own HandlerThread and replaces mhandler
				// with a handler on it.
				mPlayerThread = new HandlerThread("play sincevoice");
				mPlayerThread.start();
				mhandler = new PlayerHandler(this, mPlayerThread.getLooper());
				mTtsPlayer.setContext(context);
			}
		}
	}

	/**
	 * Maps the voice-person setting 0, 1 or 2 to a local capability key; any other stored value
	 * yields null.
	 */
	private String getCapKey() {
		String key = null;
		switch (context.getSharedPreferences(AppConstants.settingsKey, 0).getInt(AppConstants.voiceLingyunPersonKey, 0)) {
			case 0:
				key = "tts.local.xiaokun_xiaokun.n6";
				break;
			case 1:
				key = "tts.local.xixi_xixi.n6";
				break;
			case 2:
				key = "tts.local.baisong_barron.n6";
				break;
		}
		return key;
	}

	/**
	 * Cancels the pending replay and end tasks, though not btScoTask, marks the player stopped and
	 * sends message 1 so that PlayerHandler stops the engine on its own thread. Nothing happens
	 * when mhandler is null.
	 */
	public final void stopPlayer() {
		if (mhandler != null) {
			try{
				mhandler.removeCallbacks(playNextTask);
			mhandler.removeCallbacks(retryTask);
			} catch (Exception e){
				
			}
			stopped = true;
			Log.d(TAG, "stopPlayer");
			Message msg = new Message();
			msg.obj = voiceContent;
			msg.what = 1;
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * Only positive codes are sent, as a sticky broadcast. startPlay sends 2 and PlayEndTask sends
	 * 3.
	 */
	protected final void sendTtsStatus(int status) {
		if (status > 0) {
			Log.d(TAG, "The sendTtsStatus status is " + status);
			Intent tIntent = new Intent();
			tIntent.setAction("android.intent.action.smsStatus");
			tIntent.putExtra("boradcast_status", status);
			if (context != null)
				context.sendStickyBroadcast(tIntent);
		}
	}

	/**
	 * Runs on whichever thread calls it: the caller's thread through startPlayWithHandler, or the
	 * handler thread for message 0. A null text is stored as voiceContent, but nothing plays.
	 */
	public final void play(String text) {
		voiceContent = text;
		if (text != null) {
			if (mhandler != null) {
				// A new play cancels any SCO task still pending from the end of the previous
				// utterance.
				mhandler.removeCallbacks(btScoTask);
			}
			/* 设置合成参数 */
			ttsConfig = new TtsConfig();
			ttsConfig.addParam("audioFormat", "pcm16k16bit");
			ttsConfig.addParam("capKey", getCapKey());
			ttsConfig.addParam("speed", "5");
			ttsConfig.addParam("engMode", "auto");
			ttsConfig.addParam("digitMode", "auto_number");
			ttsConfig.addParam("voiceStyle", "plain");
			ttsConfig.addParam("speed", ""
					+ CommonUtil2.getVolumeLevel(1));
			ttsConfig.addParam("telegram", "telegram");

			Log.d(TAG, "mTtsPlayer.getPlayerState() = "
					+ mTtsPlayer.getPlayerState());
			// State 0 means not initialized. Auth is checked first, and if it is still missing the
			// call returns without playing; otherwise the player is rebuilt.
			if (mTtsPlayer.getPlayerState() == 0) {
				if (!VoiceApplication.getInstance().isSinceVoiceHasAuth()) {
						SinceAuthHelper.getInstance(context).checkAuth(false);
						}
					if (!VoiceApplication.getInstance().isSinceVoiceHasAuth()) {
						return;
						}
					initPlayer();
					}
			// While the player is playing (state 2 or 3), the current output is stopped first.
			// When it can't be stopped, the new text is dropped.
			if (((mTtsPlayer.getPlayerState() == 2) || (mTtsPlayer
					.getPlayerState() == 3))
					&& (mTtsPlayer != null)) {
				if (mTtsPlayer.canStop()) {
					mTtsPlayer.stop();
				} else {
					return;
				}
			}
			// Only a ready player (state 1) plays. Any other state after the steps above leaves
			// the call without playing.
			if (mTtsPlayer.getPlayerState() == 1) {
				Log.d(TAG, "playerN6 voiceContent = " + text);
				boolean isBTOn = audioManager.isBluetoothScoOn();
				// SCO setup runs only when the application's getBtState is true and SCO is off.
				if (!isBTOn && VoiceApplication.getInstance().getBtState()) {
					int count = 0;
					int scoCount = -1;
					// scoCount is the last attempt index. SMS mode makes no attempt, call mode
					// allows 4, a Bluetooth request allows 3, and any other mode allows 1 on SDK
					// 11 or later.
					if (currentMode.equals(TtsConstants.smsMode)) {
						scoCount = -1;
					} else if (currentMode.equals(TtsConstants.callMode)) {
						isNeedInBtn = true;
						scoCount = 3;
					} else if (isNeedInBtn) {
						scoCount = 2;
					} else if (new Integer(Build.VERSION.SDK).intValue() >= 11) {
						scoCount = 0;
					}
					if (-1 == scoCount) {
						Log.d(TAG, "do not need play in bluetooth!");
						count = 0;
					} else {
						count = 0;
						// Each attempt connects, turns SCO on and sleeps for 1 s, which blocks
						// this thread. In call mode with SCO never coming up, that is 4 attempts,
						// about 4 s.
						while (!audioManager.isBluetoothScoOn() && count <= scoCount) {
							Log.d(TAG, "mode.equals(TextToSpeechConst.SMS_MODE) count = "
									+ count);
							VoiceApplication.getInstance()
									.connectBluetooth();
							VoiceApplication.getInstance().audioManager.setBluetoothScoOn(true);
							VoiceApplication.getInstance().audioManager.startBluetoothSco();
							count++;
							try {
								Thread.sleep(1000L);
							} catch (Exception e) {
								AnalyticsFactory.create().log(VoiceApplication.getInstance(),
										TAG, CommonUtil2.stackTraceToString(e));
							}
						}
					}
				} else if (currentMode.equals(TtsConstants.callMode)) {
					isNeedInBtn = true;
				}
				// A dialing text or one of the three resource strings forces the Bluetooth
				// preference and cancels any pending SCO task.
				if (text.contains("正在打电话给") || text.equals(context.getString(R.string.connect_wifi))
						|| text.equals(context.getString(R.string.music_play))
						|| text.equals(context.getString(R.string.yuedu_play))) {
					isNeedInBtn = true;
					mhandler.removeCallbacks(btScoTask);
				}
				// The route follows the actual SCO state after the attempts, not isNeedInBtn.
				if (audioManager.isBluetoothScoOn()) {
					Log.d(TAG, "when play localAudioManager.isBluetoothScoOn");
					changePlayerRoute(1);
				} else {
					Log.d(TAG, "when play localAudioManager.isBluetoothScoOff  isNeedInBtn:"
							+ isNeedInBtn);
					changePlayerRoute(0);
				}

				text.equals(context.getString(R.string.connect_wifi));
				if (!text.equals(context.getString(R.string.connect_wifi))) {
					currentMode.equals(TtsConstants.callMode);
				}
				/* 播放内容 */
				mTtsPlayer.play(text, ttsConfig.getStringConfig());
				// The Bluetooth request applies to one play only and is cleared after each one.
				isNeedInBtn = false;
			}
		}
	}

	/**
	 * 开始合成 args: speakText,需要合成语音的文本。
	 * **/
	public final void startPlay(String speakText, int repeat,
			boolean needTalk, boolean needSpeak, String mode, boolean needInBtn,
			Context context1) {
		// Restarting the count makes PlayerListener play the text repeat times before it ends.
		repeatCount = 0;
		repeatTimes = repeat;
		currentMode = mode;
		// An existing context is kept; context1 is used only if none was set.
		if (context == null) {
			context = context1;
		}
		isNeedTalk = needTalk;
		isNeedSpeak = needSpeak;

		sendTtsStatus(2);
		isNeedInBtn = needInBtn;

		// Cleared so that the end broadcast carries the talk and speak extras again.
		stopped = false;
		startPlayWithHandler(speakText);
	}

	/**
	 * Sets repeat and mode but not repeatCount or stopped, then plays normally. For the text
	 * hello, wavPath becomes the files dir plus /hello.wav.
	 */
	public final void playToFile(String speakText, Context context1,
			int repeat, String mode) {
		repeatTimes = repeat;
		wavPath = context1.getFilesDir().getAbsolutePath() + File.separator
				+ speakText + ".wav";
		currentMode = mode;
		play(speakText);
	}

	/**
	 * Acts only when needShowMusicUI is true. It mutes the ring stream, starts recognition with a
	 * CallCommandListener and posts RestoreVolumeTask 1.5 s before the delay ends, so the 5000 ms
	 * SMS delay gives 3500 ms.
	 */
	public final void endCallReco(boolean needShowMusicUI, long delay) {
		if (needShowMusicUI) {
			try {
				VoiceApplication.getInstance().audioMgr.setStreamVolume(
						AudioManager.STREAM_RING,
						0,
						CommonUtil2.logVolumeChange(0, "SinceVoicePlayer_endCallReco1"));
				RecognizerFacade.getInstance(context).setCallback(
						new CallCommandListener(context));
				RecognizerFacade.getInstance(context).startRecognition();
				Runnable recoverVoice = new RestoreVolumeTask(this);
				mhandler.postDelayed(recoverVoice, delay - 1500L);
			} catch (Exception e) {
				AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG,
						CommonUtil2.stackTraceToString(e));
			}
		}
	}

	/** 移除排队中的播放消息，没有排队时中止引擎 **/
	public final void cancelQueued() {
		// Nothing happens without a handler, and engine must be set for the abort branch.
		if (mhandler != null) {
			if (mhandler.hasMessages(PlayerHandler.UTTERANCE_QUEUE)) {
				mhandler.removeMessages(PlayerHandler.UTTERANCE_QUEUE);
			} else {
				engine.abort();
			}
		}
	}

	/**
	 * 初始化PlayerHandler后播放
	 * 
	 * @param text
	 */
	public final void startPlayWithHandler(String text) {
		// When initPlayer made no handler, one on the main looper is used, so later tasks and stop
		// messages run on the main thread.
		if (mhandler == null) {
			PlayerHandler playerHandler = new PlayerHandler(this, Looper.getMainLooper());
			mhandler = playerHandler;
		}
		play(text);
	}

	/**
	 * Releases the player, initializing it first when its state is 0 so that release acts on an
	 * initialized player, then releases the SDK. Only IllegalStateException is caught.
	 */
	public final void resetPlayer() {
		Log.d(TAG, "resetPlayer");
		try {
			Log.d(TAG, "closePlayer");
			if (mTtsPlayer != null) {
				Log.d(TAG, "stopPlayer is excel");

				if (mTtsPlayer.getPlayerState() != 0) {
					mTtsPlayer.release();
				} else {
					initPlayer();
					mTtsPlayer.release();
				}
			}
			HciCloudSys.hciRelease();
		} catch (IllegalStateException e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), TAG,
					CommonUtil2.stackTraceToString(e));
		}
		// Clearing instance makes the next getInstance build a new player, while this object also
		// rebuilds its own player below.
		instance = null;
		initPlayer();
	}

}
