/*
 * Speaks call, message and content text through either a local speech proxy or the platform
 * TextToSpeech engine, chosen per request by the ttsState value in the intent bundle. Each start
 * is handled on a new thread. handleIntent builds the text for the mode into speakContent or
 * contentList and hands it to the chosen engine, sending status 2 before speaking, 3 afterwards
 * and 4 when the platform engine is not ready. The platform engine is shared through the static
 * tts field, and onInit must report success before speakPending will use it.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.Locale;

/**
 * 内置TTS服务类
 */
public class TextToSpeechServiceLocal extends TextToSpeechService implements TextToSpeech.OnInitListener {
	/**
	 * Static, so it outlives a single service instance; it is overwritten by every handled intent
	 * and checked afterwards to decide whether the call-in interrupt notices go to notifyCallback.
	 */
	private static String lastMode = ""; //上一次使用的播放模式
	// How many times the current request is spoken.
	int repeatCount = 1;
	/**
	 * Set only by onInit after the language check; speakPending refuses to speak while it is
	 * false.
	 */
	private boolean ttsReady = false ;

	@Override
	public void onCreate() {
		super.onCreate();
	}
	/**
	 * 获取系统TTS引擎，未创建时加锁创建
	 */
	private static TextToSpeech getTtsEngine(Context context,TextToSpeech.OnInitListener initListener) {
		if (tts == null) {
			synchronized (TextToSpeechServiceLocal.class) {
				if (tts != null) {
					tts.stop();
					tts.shutdown();
					tts = null;
				}
				if (tts == null) {
					tts = new TextToSpeech(context, initListener);
					tts.setLanguage(Locale.CHINA);
				}
			}
		}
		return tts;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// StartRunnable does the work on a fresh thread, so engine setup and speaking do not run
		// on the service's main thread.
		new Thread(new StartRunnable(this, intent)).start();
	}
	/**
	 * Queues each entry of contentList once, or else speakContent repeatCount times, on the
	 * platform engine; QUEUE_ADD appends, so earlier utterances are not cut off. For example,
	 * repeatCount 3 queues the same text three times.
	 */
	private void speakPending(){
		try {
			if (tts != null && ttsReady) {
				TtsPlayer.start();
				if(this.contentList != null && this.contentList.size() > 0) {
					int playCount = this.contentList.size();
					sendTtsStatus(2);
					for(int i=0;i<playCount;i++) {
						tts.speak((String) this.contentList.get(i), TextToSpeech.QUEUE_ADD, null);
					}
				} else if (FileUtils.isNonEmptyString(speakContent)) {
					sendTtsStatus(2);
					for(int i=0;i<repeatCount;i++) {
						tts.speak(speakContent, TextToSpeech.QUEUE_ADD, null);
					}
				}
			} else {
				sendTtsStatus(4);
			}
		} catch (Exception e) {
			Log.d("TextToSpeechServiceLocal", String.valueOf(e.getMessage()));
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceLocal", CommonUtil2.stackTraceToString(e));
		}
	}
	protected final void handleIntent(Intent start) {
		// processIntent decides whether this request is handled at all; when it returns false
		// nothing below runs, not even the finally cleanup.
		boolean getFlag = processIntent(start);
		Log.d("TextToSpeechServiceLocal", "getFlag is " + getFlag);
		if (getFlag) {
			try {
				Bundle bundle = start.getBundleExtra("bundle_key");
				String mode = bundle.getString("mode");
				lastMode = mode;
				int ttsState = bundle.getInt(TtsConstants.KEY_TTS_STATE);
				Log.d("TextToSpeechServiceLocal", "ttsState is " + ttsState);
				// Init requests only prepare an engine for ttsState (1 for the proxy, 2 for the
				// platform engine) and speak nothing; the return still passes through the outer
				// finally, which resets state and the playing flag.
				if(TtsConstants.MODE_INIT.equals(mode)) {
					switch(ttsState) {
						case 1:
							if(ttsHelper == null) {
								ttsHelper = LocalTtsSpeechProxy.getInstance(this, "/data/data/com.samsung.SMT/lib/libttssmt.so", "/sdcard/SMT/");
							}
							break;
						case 2:
							getTtsEngine(this,this);
							break;
						default:
							break;
					}
					setServiceState(0);
					return;
				} else {
					// Cleared so that text from an earlier request is not spoken again when this
					// mode produces nothing.
					speakContent = "";
				}
				String callName = bundle.getString("msgId");
				String msg = bundle.getString("msg");
				if (TtsConstants.MODE_CALL_IN.equals(mode)) {   
					// Call-in needs both the name and the message present, even when only one of
					// them will be spoken.
					if(!FileUtils.isNonEmptyString(callName) || !FileUtils.isNonEmptyString(msg)) {
						setServiceState(0);
						return;
					}
					String callNameText = getString(R.string.call_notice);
					String msgText = getString(R.string.msg_notice);
					// splitMode picks the parts from includeName and includeMessage, while
					// combinedMode speaks both; with neither flag set, speakContent stays empty
					// and the empty-content check below ends the request.
					if (splitMode) {
						if(includeName && includeMessage) {
							speakContent = callNameText + msgText + callName + msg;
						} else if(includeName) {
							speakContent = callNameText + msgText + callName;
						} else if(includeMessage) {
							speakContent = callNameText + msg;
						}
					} else if(combinedMode){
						speakContent = callNameText + msgText + callName + msg;
					}
				} else if (TtsConstants.MODE_CALL_OUT.equals(mode)) {
					if(FileUtils.isNonEmptyString(callName)) {
						speakContent = callName + getString(R.string.call_out_notice);
					}
				} else if (TtsConstants.MODE_MSG_SEND.equals(mode)) {
					if(FileUtils.isNonEmptyString(callName)) {
						speakContent = getString(R.string.msg_send) + callName;
					}
				} else if (TtsConstants.MODE_PHONE_CALL.equals(mode)) {
					if(FileUtils.isNonEmptyString(callName)) {
						speakContent = getString(R.string.phone_call) + callName + getString(R.string.phone_call_notice);
					}
				} else if (TtsConstants.MODE_CONTENT_LIST.equals(mode)) {
					this.contentList = bundle.getStringArrayList("content");
				} else if(TtsConstants.MODE_CONTENT.equals(mode)) {
					speakContent = bundle.getString("content");
				}
				//内容为空时
				if (mode.equals(TtsConstants.MODE_CONTENT_LIST)) {
					if (this.contentList == null ||  this.contentList.size() <= 0) {
						Log.d("TextToSpeechServiceLocal", "Ths speakContentArray is null.");
						setServiceState(0);
						return;
					}
				} else {
					this.contentList = null;
					if (!FileUtils.isNonEmptyString(speakContent)) {
						Log.d("TextToSpeechServiceLocal", "Ths speakContent is null.");
						setServiceState(0);
						return;
					}
				}
				Log.d("TextToSpeechServiceLocal", "speakContent is " + speakContent);
				// Drives the loop in speakPending and is handed to the proxy through
				// setRepeatCount.
				repeatCount =  PlaybackSource.getRepeatCount(mode);
				try {
					// State 1 uses the proxy, creating it if no init request came first; state 2
					// makes sure the platform engine exists and queues through speakPending; other
					// values speak nothing.
					switch(ttsState) {
						case 1:
							if(ttsHelper == null) {
								ttsHelper = LocalTtsSpeechProxy.getInstance(this, "/data/data/com.samsung.SMT/lib/libttssmt.so", "/sdcard/SMT/");
							}
							TtsPlayer.start();
							if(this.contentList != null && this.contentList.size() > 0) {
								sendTtsStatus(2);
								LocalTtsSpeechProxy.speakList(contentList);
								// For call-in, the interrupt notice goes out right after playback
								// starts, and the end notice in the outer finally.
								if(TtsConstants.MODE_CALL_IN.equals(lastMode)) {
									final String temp = getString(R.string.interrupt_notice);
									notifyCallback(temp);
								}
							} else if (FileUtils.isNonEmptyString(speakContent)) {
								sendTtsStatus(2);
								ttsHelper.setRepeatCount(repeatCount);
								ttsHelper.speak(speakContent);
								if(TtsConstants.MODE_CALL_IN.equals(lastMode)) {
									final String temp = getString(R.string.interrupt_notice);
									notifyCallback(temp);
								}
							}
							break;
							case 2:
								getTtsEngine(this,this);
								speakPending();
								break;
					}
		        } catch (Exception e) {
		        	Log.d("TextToSpeechServiceLocal", String.valueOf(e.getMessage()));
					AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceLocal", CommonUtil2.stackTraceToString(e));
		        } finally {
		        	// Status 3 is sent once speaking has been started or queued, even after an
		        	// exception; since TextToSpeech.speak returns before the audio ends, queued
		        	// speech may still be playing.
		        	sendTtsStatus(3);
		        }
			} catch (Exception e) {
				Log.d("TextToSpeechServiceLocal", String.valueOf(e.getMessage()));
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceLocal", CommonUtil2.stackTraceToString(e));
			} finally {
				// Runs for each handled request, early returns included, so the service goes back
				// to state 0 and the playing flag is cleared.
				setServiceState(0);
				TtsPlayer.setPlaying(false);
				if(TtsConstants.MODE_CALL_IN.equals(lastMode)) {
					final String temp = getString(R.string.interrupt_end_notice);
					notifyCallback(temp);
				}
			}
		}
	} 

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the static engine makes the next getTtsEngine build a fresh one; the proxy is
		// stopped only when ttsHelper is set.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}

		Log.d(AppConstants.logTag, "TTS Local destroy....");
		if(ttsHelper != null) {
			LocalTtsSpeechProxy.stop();
			LocalTtsSpeechProxy.shutdown();
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onInit(int status) {
		// Readiness depends on the Chinese locale: missing or unsupported language data shows a
		// toast and keeps ttsReady false, and an exception is reported and leaves ttsReady
		// unchanged.
		if (status == TextToSpeech.SUCCESS) {
			if(null == tts) {
				getTtsEngine(this,this);
			}
			try {
				int result = tts.setLanguage(Locale.CHINA);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Toast.makeText(this,R.string.lauguage_is_missing,Toast.LENGTH_SHORT).show();
					ttsReady = false;
				} else {
					ttsReady = true;
				}
			} catch (Exception e) {
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceLocal", CommonUtil2.stackTraceToString(e));
			}
		} 
	}
}
