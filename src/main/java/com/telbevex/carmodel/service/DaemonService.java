package com.telbevex.carmodel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.event.CallHoldHandler;
import com.telbevex.carmodel.event.ContactChangeObserver;
import com.telbevex.carmodel.event.ContactHandler;
import com.telbevex.carmodel.event.NowTimeReceiver;
import com.telbevex.carmodel.event.SmsChangeObserver;
import com.telbevex.carmodel.event.SmsHandler;
import com.telbevex.carmodel.util.DateUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background service of the app. It watches the contacts and the SMS inbox, announces incoming
 * calls, reads the accelerometer for the flip-to-silence and shake-to-talk features, and runs the
 * start-up jobs (SMS id, app list, contacts, music names, engine files) one after another.
 */
public class DaemonService extends Service {

	private static final String TAG = "DaemonService";

	Context context;
	SharedPreferences prefs;
	SharedPreferences speakPrefs;

	/** Speech is held back while the app list is loaded. */
	boolean isSpeakDisabled = false;
	/** Face-up seen since the last flip. */
	boolean isStarted = false;
	/** z acceleration at or above this is face up. */
	float gravity = 0.0f;
	float accelX;
	float accelY;
	float accelZ;
	long lastCheckTime;
	long lastTickTime;

	private SensorManager sensorManager;
	private DaemonSensorListener sensorListener;
	private ContactChangeObserver contactObserver;
	private SmsChangeObserver smsObserver;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneListener;
	private ExecutorService jobs;
	private NowTimeReceiver nowTimeReceiver;

	/** Date and time of a millisecond time, for the logs. */
	public static String formatTime(long time) {
		return DateUtils.formatTimestamp(time);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		speakPrefs = prefs;

		contactObserver = new ContactChangeObserver(new ContactHandler());
		smsObserver = new SmsChangeObserver(new SmsHandler());
		try {
			getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
			getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
		} catch (Exception e) {
			Log.d(TAG, "observers not registered: " + e);
		}

		// An incoming call's number goes to the handler that announces the caller.
		final CallHoldHandler callHandler = new CallHoldHandler(Looper.getMainLooper());
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_RINGING && incomingNumber != null) {
					Message msg = callHandler.obtainMessage();
					msg.obj = incomingNumber;
					callHandler.sendMessage(msg);
				}
			}
		};
		try {
			if (telephonyManager != null) {
				telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		} catch (Exception e) {
			Log.d(TAG, "call state not watched: " + e);
		}

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometer != null) {
				sensorListener = new DaemonSensorListener(this);
				sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}

		// The hourly announcement hears the clock's minute tick.
		nowTimeReceiver = new NowTimeReceiver();
		registerReceiver(nowTimeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

		jobs = Executors.newSingleThreadExecutor();
		jobs.execute(new DaemonSmsTask(this));
		jobs.execute(new DaemonDataLoadTask(this));
		jobs.execute(new DaemonContactSyncTask(this));
		jobs.execute(new DaemonPermissionTask(this));
		jobs.execute(new DaemonConfigTask(this));
		jobs.execute(new DaemonCheckTask(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (sensorManager != null && sensorListener != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		unregisterReceiver(nowTimeReceiver);
		getContentResolver().unregisterContentObserver(contactObserver);
		getContentResolver().unregisterContentObserver(smsObserver);
		if (jobs != null) {
			jobs.shutdownNow();
		}
		super.onDestroy();
	}
}
