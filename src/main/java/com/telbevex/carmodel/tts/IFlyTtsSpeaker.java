/*
 * Speaks a text through a speech synthesizer a set number of times and reports when playback ends.
 * speakInSilence stores the text, repeat count, interval and mode, reads the chosen voice from
 * shared preferences, sets engine parameters and starts synthesis with this object as the
 * listener. Each onCompleted call either raises the play counter and starts a SpeakDelayThread for
 * the next play, or, once the counter reaches the limit, restores volume, broadcasts the need_talk
 * and need_speak flags, clears the TtsPlayer playing flag and, in announce mode, tells the
 * registered SpeakCallback. The synthesizer, play counter, mode and callback are static, so every
 * instance shares them.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class IFlyTtsSpeaker implements SynthesizerListener {
  static String logTag = "IFlyTtsSpeechProxy";

  private Context context = null;

  /**
   * Static and replaced by every constructor call, so the static stop methods act on the
   * synthesizer created last.
   */
  static SpeechSynthesizer synthesizer = null;

  private static SpeakCallback listener = null;

  private SharedPreferences preferences = null;

  private static IFlyTtsSpeaker instance = null;
  /**
   * Plays of the current text so far, starting at 1; speakInSilence resets it and onCompleted
   * compares it with repeatTimes.
   */
  private static int speakCount = 1;
  private int repeatTimes = 0;
  String speakContent;
  /**
   * Mode of the latest request; static so that the static stop methods can check it.
   */
  private static String mode = "";

  private int repeatInterval = 0;
  /**
   * Set when an announce request starts so onSpeakBegin notifies the callback for the first play
   * only, not for each repeat.
   */
  private boolean announceStarted = false;

  private boolean needTalk = false;
  private boolean needSpeak = false;

  private String engineType = "cloud";

  private InitListener initListener = new TtsInitListener(this);

  /**
   * The context given on the first call is kept; later calls return the same instance and ignore
   * their argument.
   */
  public static IFlyTtsSpeaker getInstance(Context context)
  {
    if (instance == null)
      synchronized (IFlyTtsSpeaker.class) {
        if (instance == null) {
          instance = new IFlyTtsSpeaker(context);
        }
      }
    return instance;
  }

  public IFlyTtsSpeaker(Context context) {
    this.context = context;
    // Mode 0 is Context.MODE_PRIVATE.
    this.preferences = this.context.getSharedPreferences(AppConstants.settingsPrefsName, 0);

    // The init result is reported to initListener rather than returned here.
    synthesizer = SpeechSynthesizer.createSynthesizer(this.context, this.initListener);
  }

  public static void stopSpeaking()
  {
    if (synthesizer != null) {
      synthesizer.stopSpeaking();
      // pushes the counter past the repeat limit so no further repeat is started
      speakCount = Integer.MAX_VALUE;
    }
  }

  public static void setListener(SpeakCallback cb)
  {
    listener = cb;
  }

  private static void notifyListener(String text)
  {
    if (listener != null)
      listener.onSpeak(text);
  }

  public static void stopIfNotAnnouncing()
  {
    // Download and announce playback keep running; speech in any other mode is cut off.
    if ((synthesizer != null) && (!TtsConstants.MODE_DOWNLOAD.equals(mode)) && 
      (!TtsConstants.MODE_ANNOUNCE.equals(mode))) {
      synthesizer.stopSpeaking();
    }
  }

  /** speakInSilence: speaks the text the number of times, interval apart, in the mode. */
  public final void speak(String text, int times, int interval, String speakingMode)
  {
    speakInSilence(text, times, interval, speakingMode);
  }

  /**
   * Each request restarts the repeat state, so speakCount returns to 1 even after stopSpeaking set
   * it to Integer.MAX_VALUE.
   */
  protected final void speakInSilence(String text, int times, int interval, String speakingMode)
  {
    Log.i(logTag, "synthetizeInSilence :   times : " + times);

    if (this.preferences == null) {
      this.preferences = this.context.getSharedPreferences(AppConstants.settingsPrefsName, 0);
    }

    this.speakContent = text;
    speakCount = 1;
    this.repeatTimes = times;
    this.repeatInterval = interval;
    mode = speakingMode;

    // The stored index selects the voice name from AppConstants.voicePrefixes and must lie within
    // that array, or the lookup throws.
    int v = this.preferences.getInt(AppConstants.ttsVoiceIndexKey, 0);
    String person = AppConstants.voicePrefixes[v];

    int level = 50;
    // The speech speed is taken from CommonUtil2.getVolumeLevel(0), not from preferences.
    int speed = CommonUtil2.getVolumeLevel(0);
    // Resets the synthesizer's parameters before this request's values are applied, so settings
    // from a previous request do not carry over.
    synthesizer.setParameter("params", null);
    // The two branches differ only in engine type; pitch is 50 in both, once through the level
    // variable and once as a literal.
    if (this.engineType.equals("cloud")) {
      synthesizer.setParameter("engine_type", "cloud");

      synthesizer.setParameter("voice_name", person);
      synthesizer.setParameter("speed", speed + "");
      synthesizer.setParameter("pitch", level + "");
      synthesizer.setParameter("volume", "68");
      synthesizer.setParameter("stream_type", "3");
    } else {
      synthesizer.setParameter("engine_type", "local");

      synthesizer.setParameter("voice_name", person);
      synthesizer.setParameter("speed", speed + "");
      synthesizer.setParameter("pitch", "50");
      synthesizer.setParameter("volume", "68");
      synthesizer.setParameter("stream_type", "3");
    }

    if (TtsConstants.MODE_ANNOUNCE.equals(mode)) {
      this.announceStarted = true;
    }
    // Passing this makes onSpeakBegin and onCompleted below drive the announce callback and the
    // repeats.
    synthesizer.startSpeaking(this.speakContent, this);
  }

  public final void setNeedTalk(boolean needTalk)
  {
    this.needTalk = needTalk;
  }

  public final void setNeedSpeak(boolean needSpeak) {
    this.needSpeak = needSpeak;
  }

  public void onBufferProgress(int progress, int beginPos, int endPos, String info)
  {
  }

  public void onCompleted(SpeechError error)
  {
    if (error != null)
      Log.i(logTag, "m_SpeakCount : " + speakCount + ",times : " + this.repeatTimes + ",m_SpeakContent = " + this.speakContent + ",SpeechError" + error.toString());
    else {
      Log.i(logTag, "m_SpeakCount : " + speakCount + " times : " + this.repeatTimes + "m_SpeakContent = " + this.speakContent + "SpeechError");
    }
    // Example with times 2: the first completion finds 1 < 2, sets the counter to 2 and schedules
    // a replay; the second completion finds 2 < 2 false and runs the end branch.
    if (speakCount < this.repeatTimes) {
      speakCount += 1;
      // With four or more repeats the limit grows with each play, so playback only stops through
      // stopSpeaking.
      if (this.repeatTimes >= 4) {
        this.repeatTimes += 1;
      }
      new SpeakDelayThread(this).start();
    } else if (this.repeatTimes <= speakCount) {
      Log.i(logTag, "m_SpeakCount-onend : " + speakCount + " times : " + this.repeatTimes);
      // A stored volume of -1 is skipped; any other value is restored and music resumed.
      if (VoiceApplication.getInstance().vol != -1) {
        CommonUtil2.setVolumeAndResumeMusic(VoiceApplication.getInstance().vol, this.context);
      }
      if (this.context != null) {
        // The flags set through setNeedTalk and setNeedSpeak travel with the broadcast so that a
        // receiver can decide what follows the speech.
        Intent i = new Intent(AppConstants.automaticChatReceiveKey);
        i.putExtra("need_talk", this.needTalk);
        i.putExtra("need_speak", this.needSpeak);
        this.context.sendBroadcast(i);
      }
      TtsPlayer.setPlaying(false);
      if (TtsConstants.MODE_ANNOUNCE.equals(mode))
        notifyListener(this.context.getString(2131493751));
    }
  }

  public void onEvent(int eventType, int param1, int param2, Bundle extras)
  {
  }

  public void onSpeakBegin()
  {
    if (TtsConstants.MODE_ANNOUNCE.equals(mode)) {
      // Cleared after the first notice, so repeats of the same announcement do not notify again.
      if (this.announceStarted) {
        notifyListener(this.context.getString(2131493750));

        this.announceStarted = false;
      }
    }
    else TtsConstants.MODE_MESSAGE.equals(mode);
  }

  public void onSpeakPaused()
  {
  }

  public void onSpeakProgress(int percent, int beginPos, int endPos)
  {
  }

  public void onSpeakResumed()
  {
  }
}
