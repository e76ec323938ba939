/*
 * Announces the time on the exact hour. Depending on settings and network, it plays a prerecorded
 * hour mp3 from external storage or speaks a sentence via TTS. playTimeFile stores the path in the
 * shared field mp3Path, which PlayFileTask reads once FileTimeTask has passed it to the thread
 * pool. Speech goes through SpeakTextTask on its own Handler.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsConstants;
import com.britezo.VoiceApplication;

import java.io.File;
import java.util.Calendar;

public class NowTimeManager {
	Context context;

	String mp3Path;

	private SharedPreferences prefs = null;

	private Handler speakHandler = null;

	private Handler fileHandler = null;

	/**
	 * The no-argument Handler constructor needs a Looper, so the first getInstance call must come
	 * from a thread that has one.
	 */
	private NowTimeManager(Context c) {
		context = c;
		speakHandler = new Handler();
		fileHandler = new Handler();
		prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}

	private static NowTimeManager instance;

	/**
	 * Later calls ignore their Context and return the first instance.
	 */
	public static NowTimeManager getInstance(Context c) {
		if (instance == null) {
			synchronized (NowTimeManager.class) {
				if (instance == null) {
					instance = new NowTimeManager(c);
				}
			}
		}

		return instance;
	}

	/**
	 * Hour 00 maps to 24.mp3; hour 13 maps to .../NowTime/13.mp3.
	 */
	private void playTimeFile(String time){
		
		if(time.equals("00"))
			mp3Path = Environment.getExternalStorageDirectory().getPath() +"/TelbeVex/NowTime/24.mp3";
		else
			mp3Path = Environment.getExternalStorageDirectory().getPath() +"/TelbeVex/NowTime/"+time+".mp3";
			
		// PlayFileTask reads mp3Path when it finally runs, not when this post is made.
		fileHandler.post(new FileTimeTask(this));

	}
	private void speakText(String text){
		if (FileUtils.isNonEmptyString(text) && FileUtils.isNonEmptyString(text)) {
			VoiceApplication.getInstance().setShouldSpeak(false);
			speakHandler.post(new SpeakTextTask(this,text));
		}
	}
	/**
	 * Uses the same path rule as playTimeFile but with a local variable, so checking leaves
	 * mp3Path untouched.
	 */
	private static boolean timeFileExists(String time){
		String mp3Path;
		if(time.equals("00"))
			mp3Path = Environment.getExternalStorageDirectory().getPath() +"/TelbeVex/NowTime/24.mp3";
		else
			mp3Path = Environment.getExternalStorageDirectory().getPath() +"/TelbeVex/NowTime/"+time+".mp3";
		
		 File file= new File(mp3Path);
		 return file.exists();
	}
	public final void announceTime()
	{
		if(CommonUtil2.isInQuietHours())
			return;
		
		String hour ="";
		String minute ="";
		Calendar calendar = Calendar.getInstance();
		if (calendar != null) {
			hour = DateUtils.twoDigitHour(calendar.get(Calendar.HOUR_OF_DAY));
			minute = DateUtils.twoDigitMinute(calendar.get(Calendar.MINUTE));
		}
		// The hour is kept only on an exact hour: 14:00 keeps 14, while 14:05 clears it and
		// nothing is announced.
		if(!minute.equals("00"))
			hour ="";
		if (FileUtils.isNonEmptyString(hour)) 
		{
			// Announces only when this setting is 1; the default of 0 skips.
			if( prefs.getInt(AppConstants.integralPointTimeKey, 0) == 1)
			{
				String integralPointTime ="快说为您报时 现在是北京时间"+hour+"点整";
				Log.d("qt---->", integralPointTime);
				// Engine type 1, the default, prefers the hour file for persons 0 and 1 and
				// otherwise speaks.
				if(prefs.getInt(TtsConstants.engineTypeKey, 1) ==  1)//离线
				{
					Log.d("kxw----->", "准点报时测试引擎   离线引擎");
					int person = prefs.getInt(AppConstants.voiceLingyunPersonKey, 0);
					if(person == 0 || person == 1)
					{
						if( this.timeFileExists(hour))
							this.playTimeFile(hour);
						else
							this.speakText(integralPointTime);
					}
					else
						this.speakText(integralPointTime);
				}
				else {
					Log.d("kxw----->", "准点报时测试引擎   在线引擎");
					 // The online engine speaks only when the network is connected and available;
					 // otherwise it plays the file if present, else speaks.
					 if (NetworkUtil2.isWifiOrAnyConnected(context)&& NetworkUtil2.isNetworkAvailable(context))
					 {
						this.speakText(integralPointTime);
					 }
					 else
					 {
					   if(this.timeFileExists(hour))
							this.playTimeFile(hour);
						else
							this.speakText(integralPointTime);
					 }
				}
			}

		}
	}

}
