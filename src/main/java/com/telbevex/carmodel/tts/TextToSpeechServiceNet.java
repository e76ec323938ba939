/*
 * Plays prepared audio for incoming calls, messages and outgoing-call notices, and falls back to a
 * status-bar notification when the needed audio cannot be obtained or the network is down.
 * handleStartIntent runs on a thread per start: it resets the per-request fields, resolves the
 * caller-name and message audio through AudioCache, and passes them to playMode as a parameter
 * map. playMode may route call-in audio to a Bluetooth headset, then asks PlaybackSource for the
 * ordered items and repeat count. It hands them to playFileSequence, which plays one item per
 * MediaPlayer and passes the position to completion listeners so playback can continue round after
 * round.
 */
package com.telbevex.carmodel.tts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.view.DownloadDataPackageActivity;
import com.britezo.VoiceApplication;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextToSpeechServiceNet extends TextToSpeechService implements MediaPlayer.OnCompletionListener {
	private static TtsMarker speaker = null;

	// State of the current request: the recording of the caller's name, the recording or text of
	// the message, the text spoken, the files to play, and whether the first round is playing.
	Context appContext;
	String callerName = "";
	String pendingResult = "";
	String speakText = "";
	List<Object> playFiles = null;
	boolean firstPlay = false;

	/** Handles a start intent (run off the main thread). */
	final void speakText(Intent intent) {
		handleStartIntent(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Kept for building the download-screen intent in showNotification.
		appContext = getApplicationContext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 *方法名称: parseMessage
	 *内容摘要: 获取短信内容对应的语音文件
	 *@param bundle
	 *返回类型: void
	 */
	private void parseMessage(Bundle bundle) {
		String msg = bundle.getString("msg");
		if (FileUtils.isNonEmptyString(msg)) {
			networkAvailable = NetworkUtil2.isNetworkAvailable(this);
			if (networkAvailable) {
				Context context = this.getApplicationContext();
				pendingResult = AudioCache.fetchAudioPath(context, "", msg,0);
				pending = bundle.getBoolean("need_talk", false);
			} else {
				showNotification(ttsMode);
				setServiceState(0);
			}
		}
	}

	/**
	 *方法名称: showNotification
	 *内容摘要: 显示通知
	 *@param mode
	 *返回类型: void
	 */
	private void showNotification(String mode) {
		// Posts notification id 1, so a later notification replaces the earlier one rather than
		// adding another. Tapping opens wireless settings, except in call-out mode, which opens
		// DownloadDataPackageActivity. Message mode sets only a title, and unknown modes use the
		// message-send title.
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getString(R.string.start_notice);    //状态栏显示的通知文本提示  
		long when = System.currentTimeMillis();     //通知产生的时间，会在通知信息里显示  
		Notification notification = new Notification(icon, tickerText, when);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags |=  Notification.FLAG_AUTO_CANCEL;    //点击通知后通知自动消失

		//通知标题  
		CharSequence contentTitle = "";    
		//通知内容  
		CharSequence contentText = "";   
		//通知栏通知
		NotificationManager notificationManager =(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		//用户点击通知之后跳转到网络设置
		Intent notificationIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (mode.equals(TtsConstants.MODE_CALL_IN)) {
			contentTitle = getString(R.string.call_net_title);
			contentText = getString(R.string.call_net_notice);
		} else if (mode.equals(TtsConstants.MODE_CALL_OUT)) {
			contentTitle = getString(R.string.call_out_net_title);
			contentText = getString(R.string.call_out_net_notice);
			//添加跳转到TTS离线语音设置界面
			notificationIntent = new Intent();
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.setClass(appContext, DownloadDataPackageActivity.class);
		} else if (mode.equals(TtsConstants.MODE_MSG_SEND)) {
			contentTitle = getString(R.string.msg_send_notice);
			contentText = getString(R.string.msg_send_out_net_notice);
		} else if (mode.equals(TtsConstants.MODE_MESSAGE)) {
			contentTitle = getString(R.string.call_net_notice);
		} else {
			contentTitle = getString(R.string.msg_send_notice);
		}
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);	
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		notificationManager.notify(1, notification); 
		// Playback is marked as ended because callers stop the request after notifying.
		TtsPlayer.setPlaying(false);
	}

	/**
	 *方法名称: resolveCallName
	 *内容摘要: 处理来电人显示
	 *@param bundle
	 *返回类型: void
	 */
	private void resolveCallName(Bundle bundle) {
		// Chooses what is announced as the caller. A callName containing the CONTEXT end tag is
		// replaced by callNum; otherwise the name audio is fetched by msgId, falling back to
		// callNum if that comes back empty. With no name, callNum is used; if both are absent
		// callerName keeps its value, which handleStartIntent clears to "" beforehand.
		String callName =bundle.getString("callName");
		String callMun =  bundle.getString("callNum");
		if (FileUtils.isNonEmptyString(callName)) {
			if (callName.indexOf("</CONTEXT>") != -1) {
				if(FileUtils.isNonEmptyString(callMun)) {
					callerName = callMun;
				}
			} else {
				String msdId = bundle.getString("msgId");
				callerName = AudioCache.fetchAudioPath(getApplicationContext(), msdId, callName, 0);
				if(callerName == null || callerName.length() == 0) {
					callerName = callMun;
				}
			}
		} else {
			if (FileUtils.isNonEmptyString(callMun)) {
				callerName = callMun;
			}
		}
	}
	/**
	 *方法名称: speakMultipleCalls
	 *内容摘要: 朗读电话
	 *@param bundle
	 *返回类型: void
	 */
	private void speakMultipleCalls(Bundle bundle) {
		// Names and ids are paired by index and must have equal lengths; a pair with an empty name
		// or id leaves a null slot. For example, three names and three ids give the keys
		// callName1, callName2 and callName3 and a file count of 3. Offline shows the
		// notification; unequal lengths play nothing.
		try {
			String[] callNameArray = bundle.getStringArray("callName_array");
			if (callNameArray != null && callNameArray.length > 0) {
				String[] msdIdArray = bundle.getStringArray("msgId_array");
				if (msdIdArray != null && msdIdArray.length > 0) {
					networkAvailable = NetworkUtil2.isNetworkAvailable(this);
					if (networkAvailable) {
						Context context = this.getApplicationContext();
						String[] fileName = null;
						if(null != callNameArray && null != msdIdArray) {
							int disNum = callNameArray.length;
							int msdNum = msdIdArray.length;
							if(disNum > 0 && msdNum > 0 && disNum == msdNum) {	
								fileName = new String[disNum];
								for (int i = 0; i < disNum; i++) {
									String callName = callNameArray[i];
									String msdId = msdIdArray[i];
									if(FileUtils.isNonEmptyString(callName) && FileUtils.isNonEmptyString(msdId)) {	 
										fileName[i] = AudioCache.fetchAudioPath(context, msdIdArray[i], callNameArray[i], 0);
									}
								}
							}
						}
						if (fileName != null && fileName.length > 0) {
							int fileNum = fileName.length;		
							Map<String,String>  params = new HashMap<String,String>();
							for (int i = 0; i < fileNum; i++) {
								//以callName加序号作为key
								params.put("callName" + (i + 1), fileName[i]);
							}
							PlaybackSource.setFileCount(fileNum);
							playMode(ttsMode, params);
							return;
						}
					} else {
						showNotification(ttsMode);
						setServiceState(0);
					}
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceNet", CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 *方法名称: handleStartIntent
	 *内容摘要: 按模式准备朗读内容并播放
	 *@param start
	 *返回类型: void
	 */
	void handleStartIntent(Intent start) {
		boolean getFlag = processIntent(start);
		Log.d("TextToSpeechServiceNet", "getFlag is " + getFlag);
		if (getFlag) {
			// A busy service drops the new request and only sets state 0.
			if (busy) {
				setServiceState(0);
			} else {
				try {
					Bundle bundle = start.getBundleExtra("bundle_key");
					// Reset so that values from the previous request cannot leak into this
					// request's parameters.
					callerName = "";
					pendingResult = "";
					speakText = "";
					playFiles = null;
					if (TtsConstants.MODE_CALL_IN.equals(ttsMode)) {
						firstPlay = true;
						// In split mode the name and the message are each required only when their
						// include flag is set; combined mode requires both. Any missing part shows
						// the notification and ends the request before playback.
						if (splitMode) {
							if (includeName) {
								resolveCallName(bundle);
								if (!FileUtils.isNonEmptyString(callerName)) {
									showNotification(ttsMode);
									setServiceState(0);
									return;
								}
							}
							if (includeMessage) {
								parseMessage(bundle);
								if (!FileUtils.isNonEmptyString(pendingResult)) {
									showNotification(ttsMode);
									setServiceState(0);
									return;
								}
							}
							PlaybackSource.reset();
						} else if (combinedMode) {
							resolveCallName(bundle);
							if (!FileUtils.isNonEmptyString(callerName)) {
								showNotification(ttsMode);
								setServiceState(0);
								return;
							}
							parseMessage(bundle);
							if (!FileUtils.isNonEmptyString(pendingResult)) {
								showNotification(ttsMode);
								setServiceState(0);
								return;
							}
							PlaybackSource.reset();
						}
					} else if (TtsConstants.MODE_MULTI_CALL.equals(ttsMode)) {
						// Multi-call builds and plays its own parameter map, so the shared path
						// below is skipped.
						speakMultipleCalls(bundle);
						return;
					} else if (TtsConstants.MODE_MESSAGE.equals(ttsMode)) {
						// Message mode ends without a notification here; parseMessage has already
						// shown one if the network was down.
						parseMessage(bundle);
						if (!FileUtils.isNonEmptyString(pendingResult)) {
							setServiceState(0);
							return;
						}
					} else if (TtsConstants.MODE_NO_SPEAK.equals(ttsMode)) {
						setServiceState(0);
						return;
					} else {
						// Every other mode announces only the caller, so only callerName is
						// required.
						resolveCallName(bundle);
						firstPlay = true;
						if (!FileUtils.isNonEmptyString(callerName)) {
							showNotification(ttsMode);
							setServiceState(0);
							return;
						}
					}
					Log.d("TextToSpeechServiceNet", "the getCallName is " + callerName);
					Log.d("TextToSpeechServiceNet", "the getMessgeContent is " + pendingResult);
					Log.d("TextToSpeechServiceNet", "the getSpeakText is " + speakText);
					// Keys callName and msg are what PlaybackSource.getPlayFiles receives for the
					// single-call modes.
					Map<String,String> params = new HashMap<String,String>();
					params.put("callName", callerName);
					params.put("msg", pendingResult);
					playMode(ttsMode, params);
				} catch (Exception e) {
					Log.d("TextToSpeechServiceNet", String.valueOf(e.getMessage()));
					AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceNet", CommonUtil2.stackTraceToString(e));
				}
			}
		}
	}

	final void playMode(String mode, Map params) throws InterruptedException {
		Log.d("TextToSpeechServiceNet","The bluetooth state is "+VoiceApplication.getInstance().getBtState());
		// Build.VERSION.SDK is the API level as a string. With Bluetooth on and level 8 or higher,
		// call-in waits for SCO by polling up to three times a second apart, then waits two more
		// seconds if SCO came on, so playback can be held for about five seconds.
		if(VoiceApplication.getInstance().getBtState() && new Integer(android.os.Build.VERSION.SDK).intValue()>=8){//蓝牙已打开，并且是android2.2及以上的版本
			if(mode.equals(TtsConstants.MODE_CALL_IN)) {      
				Log.d("TextToSpeechServiceNet", "The connectBluetooth is in.");
				VoiceApplication.getInstance().connectBluetooth(); 
				Log.d("TextToSpeechServiceNet", "localAudioManager.isBluetoothScoOn() " + audioManager.isBluetoothScoOn());
				if(audioManager!=null){
					int i=0;
					while(!audioManager.isBluetoothScoOn()){ //当蓝牙耳机没有打开的时候，当前线程会等待三秒钟，如果超过三秒钟，就忽略蓝牙了。
						Log.d("TextToSpeechServiceNet", "getPalyFilesByMode sleep ");
						Thread.sleep(1000);
						i++;
						if(i>= 3) break;
					}
					if(audioManager.isBluetoothScoOn()){
						Thread.sleep(2000);
					}
				}
			}          
		}
		List<Object> getFiles = PlaybackSource.getPlayFiles(mode, params);
		Log.d("TextToSpeechServiceNet", "getFiles is " + getFiles.toString());
		if(getFiles == null||getFiles.size()<=0) return;
		int getRepeat = PlaybackSource.getRepeatCount(mode);
		// Repeat counts of 4 or more become 20 rounds; for example, 4 becomes 20 while 2 stays 2.
		if(getRepeat >= 4) getRepeat = 20;
		Log.d("TextToSpeechServiceNet", "repeatNum is " + getRepeat);
		playFileSequence(getFiles, 0, 0, getRepeat);
	}

	private void speakNotice(String text) {
		if (TtsConstants.MODE_CALL_IN.equals(ttsMode)) {
			notifyCallback(text);
		} else if(TtsConstants.MODE_CALL_OUT.equals(ttsMode)) {
			if(null != speaker) {
				TtsMarker marker = speaker;
			}
		}
	}

	/**
	 * Plays playItems[index] and returns; the completion listener gets index, round and repeat so
	 * the sequence goes on from its callback. An index at or past the end counts as one finished
	 * round. For example, with two items and repeat 2, index 2 in round 0 moves to round 1 and
	 * wraps to index 0; index 2 in round 1 reaches round 2 and finishes.
	 */
	final void playFileSequence(final List<?> playItems, int index, int round, final int repeat) {
		if(playItems == null) {
			return;
		}
		try {       	
			if (index >= playItems.size()) { // play-list boundary-check
				// Finishing resets state, releases the Bluetooth route and the player, speaks the
				// end notice, and broadcasts automaticChatReceiveKey with the need_talk flag saved
				// by parseMessage.
				if(++round >= repeat) {
					setServiceState(0);
					//蓝牙模式下，恢复扬声器
					VoiceApplication.getInstance().disconnectBluetooth();
					releaseMediaPlayer();
					speakNotice(getString(R.string.read_end_notice));
					Intent  autoMatchFinish = new Intent(AppConstants.automaticChatReceiveKey);
					autoMatchFinish.putExtra("need_talk", pending);
					sendBroadcast(autoMatchFinish); 
					TtsPlayer.setPlaying(false);
					return;
				} else {
					index = 0;
				}
			}
			final Object filename = playItems.get(index);
			// Integer items are raw resource ids opened with openRawResourceFd; any other item is
			// turned into a file name in the app's private files and opened with openFileInput.
			if(filename instanceof Integer) {
				Integer aId = (Integer)filename;
				Log.d("TextToSpeechServiceNet", "playFileById number is aId = " + aId);
				try{
					if(null != audioManager) {
						// With Bluetooth SCO or a wired headset on, the voice-call stream sends
						// the audio to the headset; otherwise the player keeps its default stream.
						if(audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn()) {
							// 蓝牙或耳机模式下，使用通话音频流播放
							Log.d("TextToSpeechServiceNet", "localAudioManager.isBluetoothScoOn()");
							mediaPlayer = new MediaPlayer();
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
							AssetFileDescriptor assetFD1 = getResources().openRawResourceFd(aId);
							mediaPlayer.setDataSource(assetFD1.getFileDescriptor(), 
									assetFD1.getStartOffset(),
									assetFD1.getLength());
							// setDataSource has already taken the descriptor, so the asset
							// descriptor can be closed before prepare.
							assetFD1.close();
							mediaPlayer.prepare();		
						} else {
							Log.d("TextToSpeechServiceNet", "localAudioManager.isBluetoothScoOff()");
							//普通播放模式下，使用普通播放器
							mediaPlayer = new MediaPlayer();
							AssetFileDescriptor assetFD1 = getResources().openRawResourceFd(aId);
							mediaPlayer.setDataSource(assetFD1.getFileDescriptor(), 
									assetFD1.getStartOffset(),
									assetFD1.getLength());
							assetFD1.close();
							mediaPlayer.prepare();		
						}
					}

					if(null != mediaPlayer) {
						mediaPlayer.setOnCompletionListener(new FileCompletionListener(this, playItems, index, round, repeat));
						mediaPlayer.setOnErrorListener(new FileErrorListener(this));
						mediaPlayer.start();
						// The read-start notice is sent once per request, on the first resource
						// item; file items only clear the flag.
						if (firstPlay) {
							speakNotice(this.getString(R.string.read_start_notice));
							firstPlay = false;
						}
					}
				} catch(Exception e){
					AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceNet", CommonUtil2.stackTraceToString(e));
				}

			} else {
				String sdkFile = filename + "";
				try {
					Log.d("TextToSpeechServiceNet", "playFileByName  is aId = " + sdkFile);
					mediaPlayer = new MediaPlayer();

					if(null != audioManager) {
						if(audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn()) {
							//蓝牙或耳机模式下，使用通话音频流播放
							Log.d("TextToSpeechServiceNet", "localAudioManager.isBluetoothScoOn()");
							mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
						} else {
							//普通播放模式下，使用普通播放器
							Log.d("TextToSpeechServiceNet", "localAudioManager.isBluetoothScoOff()");
						}
					}
					if(null != mediaPlayer) {
						FileInputStream fis = getApplicationContext().openFileInput(sdkFile);
						mediaPlayer.setDataSource(fis.getFD());
						mediaPlayer.prepare();
						mediaPlayer.setOnCompletionListener(new NetPlaybackCompletionListener(this, playItems, index, round, repeat));
						mediaPlayer.setOnErrorListener(new NetPlaybackErrorListener(this));
						mediaPlayer.start();
						if (firstPlay) {
							firstPlay = false;
						}
					}
				} catch (Exception ex) {
					// A failing file item ends the whole request with the same cleanup as normal
					// completion, minus the notice and broadcast; a failing resource item is only
					// reported.
					Log.d("TextToSpeechServiceNet", ex.toString());
					AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceNet", CommonUtil2.stackTraceToString(ex));
					setServiceState(0);
					VoiceApplication.getInstance().disconnectBluetooth();
					releaseMediaPlayer();
					TtsPlayer.setPlaying(false);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceNet", CommonUtil2.stackTraceToString(e));
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start gets its own thread, so several requests can be handled at once; busy is what
		// turns later ones away.
		new Thread(new ServiceRunnable(this, intent)).start();
	}

	@Override
	public void onCompletion(MediaPlayer localMediaPlayer) {
	}

	@Override
	public void onDestroy() {
		// The Bluetooth route is released before the superclass tears the service down.
		VoiceApplication.getInstance().disconnectBluetooth();
		super.onDestroy();
	}
}
