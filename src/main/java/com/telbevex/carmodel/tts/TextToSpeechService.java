/*
 * Base service for spoken announcements. processIntent reads the "bundle_key" bundle of a start
 * intent and handles stop and pause modes at once. It drops call announcements that would not be
 * heard, and otherwise marks the static serviceState busy and activates TtsPlayer. Subclasses
 * build the text and speak it, reporting progress through sendTtsStatus broadcasts and the static
 * SpeakCallback. onCreate and onDestroy register and remove the call-media receiver. The default
 * onStartCommand passes each start to onStart, which creates the IFlyTtsSpeaker listener once.
 */
package com.telbevex.carmodel.tts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.recognition.AudioVolumeManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

import java.util.ArrayList;

public class TextToSpeechService extends Service {
	/**
	 * Static fields are shared by every instance of this service and its subclasses in the
	 * process, so they outlive a single service instance.
	 */
	protected static TextToSpeech tts = null;
	/**
	 * -1 before any request, 0 when idle, 1 while a request is being handled; processIntent
	 * refuses new speech requests while it is 1.
	 */
	private static int serviceState = -1;
	protected static SpeakCallback callback = null;

	protected LocalTtsSpeechProxy ttsHelper = null;

	protected IFlyTtsSpeaker serviceListener = null;

	protected String speakContent = "";
	protected ArrayList contentList = null;
	protected boolean pending = false;
	protected boolean speaking = false;

	protected Context context = null;

	/**
	 * The Device AudioManager interface variable.
	 */
	protected AudioManager audioManager = null;

	protected MediaPlayer mediaPlayer = null;

	/**
	 * The current Tts state.
	 */
	protected int currentTtsState = 0;

	/**
	 * The saved device ringer volume.
	 */
	protected int ringVolume = 0;

	/**
	 * The saved device music volume.
	 */
	protected int musicVolume = 0;

	protected int pendingCount = 0;

	/**
	 * The current Tts mode
	 */
	protected String ttsMode = null;

	/**
	 * The network available flag
	 */
	protected boolean networkAvailable = true;

	protected int ttsEngineType = 1;

	protected boolean recoMode = false;

	/**
	 * The speech recognition service on .
	 */
	protected boolean speechRecognitionOn = false;

	/**
	 * The hands free service on.
	 */
	protected boolean handsFreeOn = false;

	/**
	 * The Navigation service on.
	 */
	protected boolean navigationOn = false;

	/**
	 * The resend sms flag.
	 */
	protected boolean resmsFlag = false;

	protected String smsText = "";
	protected String extraText = "";
	protected String cachedWords[] = null;
	protected String voiceContent = "";
	protected String callText = "";

	protected boolean localMode = false;

	/**
	 * SMS read-out settings of the current request: announcing on (splitMode, isCallAnnounce), with
	 * the sender (includeName, speakCallName), with the text (includeMessage, speakContentText); a
	 * resend reads everything (combinedMode, isMessageAnnounce). isLocalMode is set by services
	 * that leave a request to another engine.
	 */
	protected boolean splitMode = false;
	protected boolean includeName = false;
	protected boolean includeMessage = false;
	protected boolean combinedMode = false;
	protected boolean isCallAnnounce = false;
	protected boolean speakCallName = false;
	protected boolean speakContentText = false;
	protected boolean isMessageAnnounce = false;
	protected boolean isLocalMode = false;

	protected SharedPreferences prefs;

	/**
	 * Replaces any earlier callback; passing null turns notifications off, as notifyCallback skips
	 * a null callback.
	 */
	public static void setCallback(SpeakCallback cb) {
		callback = cb;
	}

	protected static void notifyCallback(String content) {
		if (callback != null) {
			callback.onSpeak(content);
		}
	}

	/**
	 * Listeners are removed before release so the player raises no further completion or error
	 * callbacks.
	 */
	protected static void releasePlayer(MediaPlayer mp) {
		if (mp != null) {
			mp.setOnCompletionListener(null);
			mp.setOnErrorListener(null);
			mp.release();
		}
	}
	
	protected boolean busy = false;
	protected int retryCount = 0;
	
	protected boolean ready = false;
	
	/**
	 * Clearing the field after release makes later calls do nothing, so it can be called from
	 * several stop paths.
	 */
	protected final void releaseMediaPlayer() {	
		if (mediaPlayer != null) {
			Log.d("TextToSpeechService", "releaseMediaPlay is in.");
			
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.release();
			
			mediaPlayer = null;
		}	
	}

	protected void setServiceState(int state) {
		TextToSpeechService.serviceState = state;
	}

	/**
	 * Returns true only when the request needs speaking; every false return except the busy case
	 * leaves serviceState at 0. Stop and pause are handled before the busy check, so they work
	 * even while another request is speaking.
	 */
	protected final boolean processIntent(Intent intent) {
		boolean work = true;
		Log.d("TextToSpeechService", "the service state is " + serviceState);
		if (intent == null) {
			setServiceState(0);
			return false;
		}

		Bundle bundle = intent.getBundleExtra("bundle_key");
		if (bundle == null || bundle.size() <= 0) {
			setServiceState(0);
			return false;
		}

		/* Adjust Tts mode */
		ttsMode = bundle.getString("mode");
		splitMode = CommonUtil2.isSpeechRecognitionOn();
		includeName = CommonUtil2.isHandsFreeOn();
		includeMessage = CommonUtil2.isNavigationOn();
		combinedMode = bundle.getBoolean("resms", false);
		isCallAnnounce = splitMode;
		speakCallName = includeName;
		speakContentText = includeMessage;
		isMessageAnnounce = combinedMode;
		Log.d("TextToSpeechService", "The tts mode is " + ttsMode);

		// The mode goes to TtsPlayer before validation, so even an empty mode is passed on.
		TtsPlayer.setMode(ttsMode);

		if (!FileUtils.isNonEmptyString(ttsMode)) {
			setServiceState(0);
			return false;
		}

		if (ttsMode.equals(TtsConstants.MODE_STOP)) {
			currentTtsState = bundle.getInt(TtsConstants.KEY_STATE);
			Log.d("TextToSpeechService", "The currentTtsState is " + currentTtsState);			
			
			// States 0 and 1 both clear the text and stop both engines; any other state skips
			// stopping, but the queue is still cleared and TtsPlayer deactivated.
			switch (currentTtsState) {
				case 0: {			
					speakContent = "";
					IFlyTtsSpeaker.stopSpeaking();
					SinceVoicePlayer.getInstance(context).stopPlayer();							
					
					break;
				}
				case 1: {
					speakContent = "";					
					IFlyTtsSpeaker.stopSpeaking();
					SinceVoicePlayer.getInstance(context).stopPlayer();		
					
					break;
				}

				default:
					break;
			}

			TtsPlayer.clearQueue();

			setServiceState(0);
			TtsPlayer.setActive(false);
			
			return false;
		} else if (ttsMode.equals(TtsConstants.MODE_PAUSE)) {
			boolean isPause = bundle.getBoolean(TtsConstants.KEY_PAUSE);
			// True cancels queued playback and frees the media player; false stops the voice
			// player.
			if(isPause) {
				SinceVoicePlayer.getInstance(context).cancelQueued();
				releaseMediaPlayer();
			} else {
				SinceVoicePlayer.getInstance(context).stopPlayer();
			}
			
			setServiceState(0);
			return false;
		}

		context = this;		
		localMode = false;
		recoMode = false;

		/* initial audio manager */
		audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

		if (audioManager != null) {
			// Volumes are sampled on each request for the audibility check below.
			ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.d("TextToSpeechService", "The tts s musicVolume " + musicVolume + " musicVolume : " + musicVolume);
		}

		/**
		 * 来电或未接来电播报时，若媒体音量为零或铃声不可闻，直接返回
		 */
		boolean blocked = (ttsMode != null
				&& (ttsMode.equals(TtsConstants.MODE_CALL_REPORT) || ttsMode.equals(TtsConstants.MODE_MISSED_CALL))
				&& (musicVolume <= 0 || !AudioVolumeManager.getInstance().isRingVolumeAudible(context)));

		// Example: a MODE_MISSED_CALL request with music volume 0 is reported to TtsPlayer as
		// blocked and never marks the service busy.
		if (blocked) {
			TtsPlayer.reportBlocked();
			setServiceState(0);
			return false;
		}

		// Checked only after the stop, pause and blocked cases, so a second speak request while
		// one runs is dropped without touching the state.
		if (serviceState == 1) {
			Log.d("TextToSpeechService", "The Tts is state_work.");
			return false;
		}

		// These three modes set localMode, which TextToSpeechServiceIFly answers by resetting the
		// state without speaking.
		if (TtsConstants.MODE_SILENT.equals(ttsMode)) {
			work = true;
			setServiceState(1);
			localMode = true;
		} else if (TtsConstants.MODE_MULTI.equals(ttsMode)) {
			work = true;
			setServiceState(1);
			localMode = true;
		} else if (TtsConstants.MODE_CONTENT_LIST.equals(ttsMode)) {
			work = true;
			setServiceState(1);
			localMode = true;
		} else if (TtsConstants.MODE_CALL_REPORT.equals(ttsMode)) {
			// Only SMS reports read the flags that decide which text gets built later.
			resmsFlag = bundle.getBoolean("resms");
			speechRecognitionOn = CommonUtil2.isSpeechRecognitionOn();
			// The hands-free and navigation flags are refreshed only when speech recognition is
			// on; otherwise they keep their earlier values.
			if (speechRecognitionOn) {
				recoMode = true;
				handsFreeOn = CommonUtil2.isHandsFreeOn();
				navigationOn = CommonUtil2.isNavigationOn();
			}
		} else if (TtsConstants.MODE_MESSAGE.equals(ttsMode)) {
			// A message request without text is refused here, before the service is marked busy.
			speakContent = bundle.getString("msg");
			if (!FileUtils.isNonEmptyString(speakContent)) {
				setServiceState(0);
				return false;
			}
		}

		// At this point work is still true, so the request goes on with serviceState 1 and
		// TtsPlayer active.
		setServiceState(1);
		TtsPlayer.setActive(true);

		return work;
	}

	protected final void sendTtsStatus(int ttsStatus) {
		// Zero and negative statuses are not broadcast; the subclass sends 1 when an SMS report
		// starts and 4 after an error notification.
		if (ttsStatus > 0) {
			Log.d("TextToSpeechService", "The sendTtsStatus status is " + ttsStatus);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.smsStatus");
			intent.putExtra("boradcast_status", ttsStatus);
			sendBroadcast(intent);
		}
	}

	private CallMediaReceiver focusReceiver = null;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		
		// The receiver is built with this service and stays registered from onCreate until
		// onDestroy.
		focusReceiver = new CallMediaReceiver(this, (byte) 0);		
		IntentFilter mediaFocusFilter = new IntentFilter("CALL_MEDIA_RECEIVE_FILTER");
		registerReceiver(focusReceiver, mediaFocusFilter);

		prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (focusReceiver != null) {
			unregisterReceiver(focusReceiver);
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Created once per service instance; the default onStartCommand below calls onStart for
		// each start request.
		if (serviceListener == null) { 
			serviceListener = new IFlyTtsSpeaker(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
}
