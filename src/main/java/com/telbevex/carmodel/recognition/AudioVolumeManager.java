/*
 * Process-wide singleton that lowers the ring stream during a call and restores it afterwards,
 * pauses and resumes music around a call, and reports whether the ring stream is audible and the
 * phone is idle. reduceRingVolume saves the current ring volume in savedRingVolume, sets the
 * stream to 1 and raises ringVolumeReduced. restoreRingVolume writes the saved value back and
 * clears the flag, so it does something only after reduceRingVolume has run. pauseMusicForCall
 * records under key 1 of pausedStates that music was playing, and resumeMusic reads and clears
 * that entry. The AudioManager is looked up lazily in readRingVolume and cached.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.HashMap;
import java.util.Map;

public final class AudioVolumeManager {
    private static AudioVolumeManager instance = null;
    private static Object lock = new Object();
    /**
     * Key 1 maps to true when music was playing as a call paused it; resumeMusic sends the resume
     * status only while this entry is true.
     */
    private Map pausedStates = new HashMap();
    private AudioManager audioManager = null;
    private boolean ringVolumeReduced = false;
    /**
     * Stays -1 until the first readRingVolume; after that it holds the ring volume read before the
     * stream was lowered.
     */
    private int savedRingVolume = -1;

    private AudioVolumeManager() {
    }

    public static AudioVolumeManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AudioVolumeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the AudioManager from the application context, then reads the volume of stream 2,
     * AudioManager.STREAM_RING, into savedRingVolume.
     */
    private void readRingVolume(Context context) {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        }
        this.savedRingVolume = this.audioManager.getStreamVolume(2);
    }

    public final void pauseMusicForCall(Context context) {
        if (VoiceApplication.getInstance().getPlayMusic()) {
            this.pausedStates.put(1, true);
            CommonUtil2.sendMusicStatus(3, context);
        }
    }

    /**
     * Restores the value saved by reduceRingVolume, only after it ran.
     */
    public final void restoreRingVolume() {
        if (CommonUtil2.isAutoLaunchOn() && this.ringVolumeReduced) {
            Log.d("zd", String.valueOf(this.savedRingVolume) + ":ringVol");
            this.audioManager.setStreamVolume(2, this.savedRingVolume, CommonUtil2.logVolumeChange(this.savedRingVolume, "refreshRingVolumeWhenEndCall"));
            this.ringVolumeReduced = false;
        }
    }

    public final void resumeMusic(Context context) {
        if (!VoiceApplication.getInstance().getPlayMusic()) {
            // A missing key gives null, so music that was never paused here is not resumed.
            if (this.pausedStates.get(1) != null && ((Boolean) this.pausedStates.get(1)).booleanValue()) {
                this.pausedStates.put(1, false);
                CommonUtil2.sendMusicStatus(1, context);
                return;
            }
            return;
        }
        // Music is already playing again, so the pause record is dropped without sending any
        // status.
        this.pausedStates.put(1, false);
    }

    public final void reduceRingVolume(Context context) {
        if (CommonUtil2.isAutoLaunchOn()) {
            readRingVolume(context);
            // The volume was saved just before, so restoreRingVolume can put it back; the flag is
            // raised only after the change.
            this.audioManager.setStreamVolume(2, 1, CommonUtil2.logVolumeChange(1, "reduceRingVolumeWhenCall"));
            this.ringVolumeReduced = true;
        }
    }

    public final boolean isRingVolumeAudible(Context context) {
        // While the volume is lowered the saved value is used instead of rereading, because the
        // live stream now reads 1 and no longer shows the user's setting.
        if (!this.ringVolumeReduced) {
            readRingVolume(context);
        }
        return this.savedRingVolume > 0;
    }

    public final boolean isPhoneIdle(Context context) {
        context.getApplicationContext().getSystemService("audio");
        TelephonyManager telphoneMgr = (TelephonyManager) context.getSystemService("phone");
        if (!this.ringVolumeReduced) {
            readRingVolume(context);
        }
        // Call states 2 and 1 are TelephonyManager's off-hook and ringing states, so true means
        // the ring volume is above zero and no call is active or ringing.
        return this.savedRingVolume > 0 && telphoneMgr.getCallState() != 2 && telphoneMgr.getCallState() != 1;
    }
}
