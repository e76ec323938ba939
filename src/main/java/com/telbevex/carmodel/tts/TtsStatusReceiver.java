/*
 * Handles, for TtsEngine2, the broadcasts it registers this receiver for, updating the proxy's
 * fields directly. Broadcasts with a type extra drive repeats: each finish either calls
 * ttsService.a with the current task again or, after the last repeat, sends need_talk, turns
 * TtsPlayer's switch off and notifies the listener. An init-success broadcast binds the service if
 * it is not yet bound.
 */
package com.telbevex.carmodel.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.InstallManager;

final class TtsStatusReceiver extends BroadcastReceiver {
	
	final TtsEngine2 proxy;

	TtsStatusReceiver(TtsEngine2 proxy) {
		this.proxy = proxy;
	}

	@Override
    public final void onReceive(Context context, Intent intent) {
		
		Log.d("SndaTtsSpeechProxy", "intent.getAction()  " + intent.getAction());
		if (intent.getAction().equals(com.quararex.tts.service.d.a)) {
			
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String s = bundle.getString("type");
				Log.d("SndaTtsSpeechProxy", "type  " + s);
				
				if (s.equals(com.quararex.tts.service.d.e)) {
					Log.i("SndaTtsSpeechProxy", "STATUS_STOPPED_MANUALLY");
				} else if (s.equals(com.quararex.tts.service.d.d)) {
					Log.i("SndaTtsSpeechProxy", "STATUS_STOPPED_BY_PHONE");
				} else if (s.equals(com.quararex.tts.service.d.b)) {
					Log.i("SndaTtsSpeechProxy", "STATUS_SPEAK_BEGIN");
					if (TtsEngine2.listener != null) {
						TtsEngine2.listener.onSpeak(proxy.context.getString(2131493750));
					}
				} else if (s.equals(com.quararex.tts.service.d.c)) {
					Log.i("SndaTtsSpeechProxy", "STATUS_SPEAK_FINISH");
					// Example: speak with count 2 starts playedCount at 1; the first finish raises
					// it to 2 and runs the task again, and the second finish ends the sequence.
					if (proxy.playedCount < proxy.totalCount) {
						proxy.playedCount++;
						// With a total of 4 or more, both counts rise together on each finish, so
						// the gap never closes here; only stop, which adds 3 to playedCount,
						// narrows it.
						if (proxy.totalCount >= 4) {
							proxy.totalCount++;
						}
						if (proxy.ttsService != null) {
							try {
								proxy.ttsService.a(proxy.currentTask);
								proxy.active = true;
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					} else {
						Intent info_intent = new Intent(AppConstants.automaticChatReceiveKey);
						info_intent.putExtra("need_talk", proxy.needTalk);
						proxy.context.sendBroadcast(info_intent);
						
						TtsPlayer.setEnabled(false);//收到广播停止语音
						
						if (TtsEngine2.listener != null) {
							TtsEngine2.listener.onSpeak(proxy.context.getString(2131493751));
						}
					}
				} else if (s.equals(com.quararex.tts.service.d.h)) {
					proxy.stop();
				} else if (s.equals(com.quararex.tts.service.d.i)) {
					proxy.release();
				}
			}
		} else if (intent.getAction().equals(com.quararex.tts.service.d.f)) {
			proxy.packageChecker = new InstallManager(context);
			// Same rule as the constructor: bind only when no service is held and the installed
			// version is above 4.
			if (proxy.ttsService == null && proxy.packageChecker.getInstalledVersionCode("com.quararex.tts.service") > 4) {
				context.bindService(new Intent("com.quararex.tts.service.TtsService"), proxy.connection, Context.BIND_AUTO_CREATE);
			}
			Log.i("SndaTtsSpeechProxy", "STATUS_INIT_SUCCEEDED");
		} else if (intent.getAction().equals(com.quararex.tts.service.d.g)) {
			Log.i("SndaTtsSpeechProxy", "STATUS_INIT_FAILED");
		}
	}
}
