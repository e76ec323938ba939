/*
 * Controls an external speech service through a process-wide singleton. Creating it registers
 * TtsStatusReceiver for three actions and binds through TtsServiceConnection when the package's
 * installed version is above 4; the connection then fills ttsService. speak stores a task and the
 * repeat count, and TtsStatusReceiver calls ttsService.a with that same task on each finish until
 * playedCount reaches totalCount. The counts, the active flag, needTalk and the static listener
 * are read and written directly by the receiver.
 */
package com.telbevex.carmodel.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.InstallManager;
import com.quararex.tts.service.TtsTask;

/**
 * 飞蛾代理类，可以控制飞蛾的播放
 */
public class TtsEngine2 {
	
	private static TtsEngine2 instance = null;
	private final String serviceClassName = "com.quararex.tts.service.TtsService";
	private final String servicePackage = "com.quararex.tts.service";
	private final int minEngineVersion = 4;
    int totalCount;
    int playedCount = 1;
    private boolean speaking = false;	
    boolean active = false;//判断飞蛾是否完全停止
	
	/**
	 * Null until the service connects and again after it disconnects; speak and stop check it
	 * before any call on it.
	 */
	com.quararex.tts.service.a_2 ttsService = null;
	TtsTask currentTask = null;
	Context context;
	static SpeakCallback listener;
	InstallManager packageChecker = null;
	boolean needTalk = false;
	BroadcastReceiver statusReceiver;
	ServiceConnection connection;

	private TtsEngine2(Context context) {
		this.statusReceiver = new TtsStatusReceiver(this);
		this.connection = new TtsServiceConnection(this);
		this.context = context;
		IntentFilter filter = new IntentFilter(com.quararex.tts.service.d.a);
		filter.addAction(com.quararex.tts.service.d.f);
		filter.addAction(com.quararex.tts.service.d.g);
		this.context.registerReceiver(this.statusReceiver, filter);
		this.packageChecker = new InstallManager(context);
		if (this.ttsService == null && this.packageChecker.getInstalledVersionCode(servicePackage) > minEngineVersion) {
			context.bindService(new Intent(this.serviceClassName), this.connection, Context.BIND_AUTO_CREATE);
		}	
	}

	/**
	 * Double-checked creation: the context of the first call is kept for registrations and
	 * bindings, and later contexts are ignored here.
	 */
	public static TtsEngine2 getInstance(Context context) {
		if (instance == null) {
			synchronized(TtsEngine2.class) {
				if (instance == null) {
					instance = new TtsEngine2(context);
				}
            }
        }
		return instance;
	}
	/**
	 * 停止语音
	 */
	public final void stop() {
		Log.d("SndaTtsSpeechProxy", "m_ServiceBinder  " + ttsService);
		if (this.ttsService != null) {
			// Acts only after speak or the receiver has passed a task to the service; active is
			// cleared only when the call succeeds.
			if (active == true) {
				try {
					this.ttsService.b("SndaTtsSpeechProxy");
					this.playedCount += 3;
					active = false;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 开始语音
	 * 
	 * @param sText
	 *            ：要读出的文字内容
	 * @param repeatCount
	 *            ：播放次数
	 * 
	 */
	public final void speak(String sText, int repeatCount, Context context) {
		this.currentTask = new TtsTask();
		this.currentTask.b = "SndaTtsSpeechProxy";
		this.currentTask.a = sText;
		this.totalCount = repeatCount;
		// Counting starts at 1 for the run about to begin, so repeatCount 2 leads to one more run
		// from the receiver.
		this.playedCount = 1;

		if (this.ttsService != null) {
			try {
				int result = this.ttsService.a(this.currentTask);
				active = true;
				speaking = true;
				// A negative result leads to an attempt to launch the service package, and if that
				// fails, to a toast message.
				if (result >= 0) {
					Log.d("SndaTtsSpeechProxy", "result  1: " + result + " --" + sText);
				} else {
					Log.d("SndaTtsSpeechProxy", "result  2: " + result);
					if (!CommonUtil2.launchApp(context, servicePackage)) {
						CommonUtil2.showToast(context, context.getString(2131493149));
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// With no bound service, this call speaks nothing; it only starts binding, and only
			// when the installed version is at least 4.
			int ver = this.packageChecker.getInstalledVersionCode(servicePackage);
			Log.d("SndaTtsSpeechProxy", String.valueOf(ver));
			if (ver >= minEngineVersion) {
				this.context.bindService(new Intent(this.serviceClassName), this.connection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	/** speak: the text, the number of times. */
	public final void playContent(String sText, int repeatCount, Context context) {
		speak(sText, repeatCount, context);
	}

	/**
	 * Sent as the need_talk extra of the broadcast that follows the last repeat.
	 */
	public final void setNeedTalk(boolean needTalk) {
		this.needTalk = needTalk;
	}
	
	public final void release() {
		if (!speaking) {
			speaking = false;
		} else {
			if (this.ttsService != null) {
				this.context.unbindService(connection);
			}
			if (this.statusReceiver != null) {
				this.context.unregisterReceiver(this.statusReceiver);
			}
		}
	}
}
