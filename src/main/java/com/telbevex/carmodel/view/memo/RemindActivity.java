/*
 * Base for alarm-reminder screens that wraps subclass sound playback with optional vibration.
 * ringAlarm plays only while the phone is idle and vibrates first when the stored ring-vibrate
 * setting is 1; stopRinging stops the sound and cancels vibration under the same setting. Both
 * read preferences and context, which onCreate fills, so they must not run before onCreate. onStop
 * calls stopRinging, so leaving the screen silences the alarm.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.recognition.AudioVolumeManager;
import com.telbevex.carmodel.util.VibratorHelper;
import com.telbevex.carmodel.view.BaseActivity;
import com.britezo.VoiceApplication;

public abstract class RemindActivity extends BaseActivity {

    MemoItem memo = null;
    protected Context context = null;
    
    public int memoId;
    public MemoDatabase memoDatabase = null;
    
    RemindManager reminderHelper = null;
    
    public SharedPreferences preferences = null;
    
    public abstract void stopAlarm();
    public abstract void playAlarm(int type);
    
    public final void stopRinging(){
        stopAlarm();
        // A missing setting reads as 0, which gives no vibration.
        if(preferences.getInt(AppConstants.ringVibrateKey, 0) == 1){
            VibratorHelper.getInstance().cancelVibrate(context);
        }
    }
    
    public final void ringAlarm(int type){
        if(AudioVolumeManager.getInstance().isPhoneIdle(context)) {
            if(preferences.getInt(AppConstants.ringVibrateKey, 0) == 1){
                VibratorHelper.getInstance().vibrate(context);
            }
            Log.d("RemindActivity", "playAlarmRing ...");
            playAlarm(type);
        }
    }
    
    public final void startRinging(){
        ringAlarm(0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoiceApplication.getInstance().unlockScreen();
        preferences = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
        this.context = this;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press and Home are reported unhandled and never reach the superclass;
        // repeated Back events and all other keys go to super.
        if((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) || keyCode == KeyEvent.KEYCODE_HOME){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRinging();
    }

}
