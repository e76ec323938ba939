package com.telbevex.carmodel.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

/**
 * Uses accelerometer data for two features: stopping speech when the device is flipped, and
 * opening recognition on a shake.
 */
final class DaemonSensorListener implements SensorEventListener {

    final DaemonService daemonService;

    DaemonSensorListener(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        // The elapsed time is at least 100 when used below, so it is never a zero divisor.
        long j = currentTimeMillis - this.daemonService.lastCheckTime;
        // sample at most every 100 ms
        if (j >= 100) {
            this.daemonService.lastCheckTime = currentTimeMillis;
            // accelerometer
            if (sensorEvent.sensor.getType() == 1) {
                if (CommonUtil2.isCallReminderOn(VoiceApplication.getInstance())) {
                    // The z value at or above the gravity threshold means face up. Dropping below
                    // it after that stops TTS once.
                    if (sensorEvent.values[2] >= this.daemonService.gravity) {
                        this.daemonService.isStarted = true;
                    } else if (this.daemonService.isStarted) {
                        TtsPlayer.stop();
                        Log.d(AppConstants.logTag, "silent............");
                        this.daemonService.isStarted = false;
                    }
                }
                if (CommonUtil2.isKeepAliveOn(VoiceApplication.getInstance())) {
                    float[] fArr = sensorEvent.values;
                    int silenceDelay = CommonUtil2.getSilenceDelay(this.daemonService);
                    float f = fArr[0];
                    float f2 = fArr[1];
                    float f3 = fArr[2];
                    // change of the summed acceleration per elapsed time
                    float abs = Math.abs(f + f2 + f3 - this.daemonService.accelX - this.daemonService.accelY - this.daemonService.accelZ) / j * 10000.0f;
                    // The current values become the baseline for the next sample.
                    this.daemonService.accelX = f;
                    this.daemonService.accelY = f2;
                    this.daemonService.accelZ = f3;
                    // Shakes closer than 1200 ms to the last one are ignored.
                    if (abs > silenceDelay && currentTimeMillis - this.daemonService.lastTickTime > 1200) {
                        Log.d(new StringBuilder(String.valueOf(AppConstants.logTag)).append("a").toString(), "shark............" + silenceDelay);
                        // The isShark flag lets only one floating recognition open until the flag
                        // is cleared elsewhere.
                        if (!VoiceApplication.getInstance().getMainActivity() && !this.daemonService.prefs.getBoolean("isShark", false)) {
                            VoiceApplication.getInstance().startRecognizeFloatView(this.daemonService, 0);
                            this.daemonService.getSharedPreferences(AppConstants.settingsKey, 0).edit().putBoolean("isShark", true).commit();
                        }
                        this.daemonService.lastTickTime = currentTimeMillis;
                    }
                }
            }
        }
    }
}
