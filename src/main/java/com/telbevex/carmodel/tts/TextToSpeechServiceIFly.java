/*
 * Speaks SMS, call and message announcements through the iFly synthesizer. Each start intent is
 * handled on its own new thread. The base class's processIntent validates the request, then the
 * text is built for the mode and passed to IFlyTtsSpeaker.speak when the network is up. Without a
 * network, or for an empty message or voice text, the service shows a notification linking to
 * wireless settings, broadcasts status 4 and tells the callback.
 */
package com.telbevex.carmodel.tts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.ErrorLogger;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

public class TextToSpeechServiceIFly extends TextToSpeechService implements TextToSpeech.OnInitListener {

	IFlyTtsSpeaker synthesizer = null;
	/**
	 * Passed to every speak call; nothing here changes it from 0.
	 */
	int sequence = 0;

	/** Handles a start intent (run off the main thread). */
	final void speakText(Intent intent) {
		handleSpeakRequest(intent);
	}

	// Builds the text for the request and hands it to the synthesizer; the service state is reset afterwards.
	private void handleSpeakRequest(Intent intent) {
		// False covers invalid, stop, pause, blocked and busy requests, which processIntent has
		// already dealt with.
		boolean work = processIntent(intent);
		Log.d("TextToSpeechServiceIFly", "getFlag is " + work + "  isLocalMode " + localMode);
		if (!work) {
			return;
		}

		// Silent, multi and content-list modes end here with the state reset, as processIntent set
		// localMode for them.
		if (localMode) {
			setServiceState(0);
			return;
		}

		try {
			Bundle bundle = intent.getBundleExtra("bundle_key");
			// Text fields are cleared on each request so no text from an earlier request is
			// spoken.
			smsText = "";
			voiceContent = "";
			callText = "";
			speakContent = "";
			Log.i("TextToSpeechServiceIFly", " mode  :" + ttsMode);

			// The sender is the contact name resolved from "msgId", and "msg" supplies the text.
			String sender = CommonUtil2.resolveContactName(bundle.getString("msgId"));
			String message = bundle.getString("msg");
			String messageText = bundle.getString("msg");
			bundle.getString("callName");
			String callNum = bundle.getString("callNum");

			// The flags reach the synthesizer before the text is built, so they apply to this
			// request's speech; onStart sets synthesizer before the worker thread starts.
			synthesizer.setNeedTalk(bundle.getBoolean("need_talk", false));
			synthesizer.setNeedSpeak(bundle.getBoolean("need_speak", false));

			if (TtsConstants.MODE_CALL_REPORT.equals(ttsMode)) {
				// An SMS report needs both a resolved sender and a message; without either the
				// request is dropped.
				if (!FileUtils.isNonEmptyString(sender) || !FileUtils.isNonEmptyString(message)) {
					setServiceState(0);
					return;
				}
				getString(2131493042);
				getString(2131493043);
				sendTtsStatus(1);
				// Resend takes precedence over the normal report. With neither resms nor speech
				// recognition on, speakContent stays empty and the request ends at the empty check
				// below without speaking, after status 1 was already sent.
				if (resmsFlag) {
					speakContent = CommonUtil2.buildResendText(this, sender, message);
				} else if (speechRecognitionOn) {
					speakContent = CommonUtil2.buildReportText(this, sender, callNum, message);
				}
			} else if (TtsConstants.MODE_MISSED_CALL.equals(ttsMode)) {
				if (FileUtils.isNonEmptyString(sender)) {
					speakContent = CommonUtil2.buildMissedCallText(context, sender, callNum);
				}
			} else if (TtsConstants.MODE_SMS_NOTICE.equals(ttsMode)) {
				if (FileUtils.isNonEmptyString(sender)) {
					speakContent = getString(2131493050) + sender;
				}
			} else if (TtsConstants.MODE_NAME_PROMPT.equals(ttsMode)) {
				if (FileUtils.isNonEmptyString(sender)) {
					speakContent = getString(2131493032) + sender + getString(2131493051);
				}
			} else if (TtsConstants.MODE_ANNOUNCE.equals(ttsMode)) {
				// Only contentList is filled, so speakContent stays empty and the request ends at
				// the empty check below.
				contentList = bundle.getStringArrayList("content");
			} else {
				if (TtsConstants.MODE_SKIP.equals(ttsMode)) {
					return;
				}
				if (TtsConstants.MODE_MESSAGE.equals(ttsMode)) {
					speakContent = messageText;
					if (!FileUtils.isNonEmptyString(speakContent)) {
						showErrorNotification(ttsMode);
						setServiceState(0);
						return;
					}
				} else if (TtsConstants.MODE_VOICE.equals(ttsMode)) {
					voiceContent = messageText;
					speakContent = voiceContent;
					if (!FileUtils.isNonEmptyString(speakContent)) {
						showErrorNotification(ttsMode);
						setServiceState(0);
						return;
					}
				}
			}

			Log.d("TextToSpeechServiceIFly", "the speakContent is " + speakContent);
			// The engine type is picked from the mode even when nothing is spoken.
			ttsEngineType = TtsEngineHelper.getEngineType(ttsMode);
			if (!FileUtils.isNonEmptyString(speakContent)) {
				return;
			}

			networkAvailable = NetworkUtil2.isNetworkAvailable(this);
			Log.i("TextToSpeechServiceIFly", "isNetWork  " + networkAvailable);
			if (networkAvailable) {
				if (synthesizer == null) {
					synthesizer = IFlyTtsSpeaker.getInstance(this);
				}
				if (FileUtils.isNonEmptyString(speakContent)) {
					synthesizer.speak(speakContent, ttsEngineType, sequence, ttsMode);
				}
				return;
			}

			// Reached only when the network is down and there is text to speak.
			showErrorNotification(ttsMode);
			setServiceState(0);
		} catch (Exception e) {
			Log.d("TextToSpeechServiceIFly", "" + e.getMessage());
			ErrorLogger.getInstance().saveLog(VoiceApplication.getInstance(), "TextToSpeechServiceIFly",
					CommonUtil2.getExceptionInfo(e));
		} finally {
			// Runs on every exit from the try, including the return after speak, so serviceState
			// goes back to 0 as soon as speak returns.
			setServiceState(0);
		}
	}

	// 显示错误信息
	private void showErrorNotification(String mode) {
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getString(R.string.stopspeak);

		// Uses the legacy Notification constructor and setLatestEventInfo; auto-cancel removes the
		// notification when tapped, and the pending intent opens wireless settings in a new task.
		Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		/* Close notification when touched */
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		CharSequence contentTitle;
		CharSequence contentText = "";
		// Message mode gets a title only, with empty text; unmatched modes fall back to the SMS
		// notice title.
		if (mode.equals(TtsConstants.MODE_CALL_REPORT)) {
			contentTitle = getString(R.string.callnotice);
			contentText = getString(R.string.missincomingphone);
		} else if (mode.equals(TtsConstants.MODE_MISSED_CALL)) {
			contentTitle = getString(R.string.missincall);
			contentText = getString(R.string.departbetweentime);
		} else if (mode.equals(TtsConstants.MODE_SMS_NOTICE)) {
			contentTitle = getString(R.string.smsnotice);
			contentText = getString(R.string.missnewsms);
		} else if (mode.equals(TtsConstants.MODE_MESSAGE)) {
			contentTitle = getString(R.string.missincomingphone);
		} else {
			contentTitle = getString(R.string.smsnotice);
		}

		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

		// The id is fixed at 1, so each error notification replaces the previous one.
		notificationManager.notify(1, notification);

		// Broadcast the break status
		sendTtsStatus(4);

		notifyCallback(getString(2131493752));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

	@Override
	public void onInit(int status) {

	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("TextToSpeechServiceIFly", "--------TextToSpeechServiceIFly-");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(final Intent intent, int startId) {
		super.onStart(intent, startId);

		if (synthesizer == null) {
			synthesizer = IFlyTtsSpeaker.getInstance(TextToSpeechServiceIFly.this);
		}

		// A new thread for each start keeps text building and synthesis off the main thread.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				handleSpeakRequest(intent);
			}

		});

		t.start();

	}

}
