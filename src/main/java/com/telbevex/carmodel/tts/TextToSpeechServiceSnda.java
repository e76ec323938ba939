/*
 * Handles each start intent on a new thread through SndaStartTask and speaks through a TtsEngine2
 * instance. speakFromIntent lets the base class parse the intent, builds speakContent from the
 * bundle according to ttsMode, reads the repeat count from PlaybackSource and passes the text to
 * TtsEngine2.playContent with this service as callback. Requests that produce no text end with
 * state 0. On destroy the service sends a broadcast whose action and type come from static fields
 * of class d.
 */
package com.telbevex.carmodel.tts;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

public class TextToSpeechServiceSnda extends TextToSpeechService
  implements TextToSpeech.OnInitListener
{
  /**
   * Created in onStart when absent, so it exists before the task thread calls setNeedTalk on it.
   */
  private TtsEngine2 speaker = null;
  // State of the current request: the caller's name, the text to play and how often.
  String callName = "";
  String playText = "";
  int repeatCount = 1;

  /**
   * Overridden only to make it final; the behaviour is the base class's.
   */
  protected final void setServiceState(int state) {
    super.setServiceState(state);
  }

  protected final void speakFromIntent(Intent intent) {
    // When processIntent returns false, the intent is ignored.
    boolean getFlag = super.processIntent(intent);
    Log.d("TextToSpeechServiceSnda", "getFlag is " + getFlag + "  isLocalMode " + this.isLocalMode);
    if (getFlag) {
      if (this.isLocalMode) {
        super.setServiceState(0);
      }
      else {
        Bundle TtsBundle = null;
        try {
          // A missing bundle makes the reads below throw, which the catch reports.
          TtsBundle = intent.getBundleExtra("bundle_key");

          this.callName = "";
          this.playText = "";
          this.extraText = "";
          this.speakContent = "";

          Log.i("TextToSpeechServiceSnda", " mode  :" + this.ttsMode);
          // "msgId" supplies the person's name, and "msg" is read twice, as the call text and as
          // the notice text.
          String personName = TtsBundle.getString("msgId");
          String callTime = TtsBundle.getString("msg");
          String notifyText = TtsBundle.getString("msg");
          TtsBundle.getString("callName");

          this.speaker.setNeedTalk(TtsBundle.getBoolean("need_talk", false));

          if (TtsConstants.MODE_ANNOUNCE.equals(this.ttsMode)) {
            // Announce mode needs both the name and the text to be non-empty.
            if ((!FileUtils.isNonEmptyString(personName)) || (!FileUtils.isNonEmptyString(callTime))) {
              super.setServiceState(0);
              return;
            }
            // The announcement is assembled in the order first, last, name, text. Example: a call
            // announcement that speaks only the content becomes first plus the "msg" text.
            String first = getString(2131493042);
            String last = getString(2131493043);
            super.sendTtsStatus(1);

            if (this.isCallAnnounce) {
              // The outer check requires at least one of name or content to be spoken.
              if (this.speakCallName || this.speakContentText) {
                if (this.speakCallName && this.speakContentText) {
                  this.speakContent = (first + last + personName + callTime);
                } else if (this.speakCallName) {
                  this.speakContent = (first + last + personName);
                } else if (this.speakContentText) {
                  this.speakContent = (first + callTime);
                }
              }
            } else if (this.isMessageAnnounce) {
              this.speakContent = (first + last + personName + callTime);
            }
          }
          else if (TtsConstants.MODE_MULTI.equals(this.ttsMode)) {
            // Multi mode fills contentList but leaves speakContent empty, so the check below ends
            // the request without speaking.
            this.contentList = TtsBundle.getStringArrayList("content");
          } else if (TtsConstants.MODE_IGNORE.equals(this.ttsMode)) {
            // The return still runs the finally block, which sets state 0.
            return;
          }
          else if (TtsConstants.MODE_MESSAGE.equals(this.ttsMode)) {
            this.speakContent = notifyText;
            if (!FileUtils.isNonEmptyString(this.speakContent)) {
              super.setServiceState(0);
              return;
            }
          }
          else if (TtsConstants.MODE_NOTICE.equals(this.ttsMode)) {
            this.playText = notifyText;
            this.speakContent = this.playText;
            if (!FileUtils.isNonEmptyString(this.speakContent)) {
              super.setServiceState(0);
              return;
            }
          } else {
            TtsConstants.MODE_DOWNLOAD.equals(this.ttsMode);
          }
          Log.d("TextToSpeechServiceSnda", "the speakContent is " + this.speakContent);

          // The repeat count depends on the mode.
          this.repeatCount = PlaybackSource.getRepeatTimes(this.ttsMode);

          if (FileUtils.isNonEmptyString(this.speakContent)) {
            if (this.speaker == null) {
              this.speaker = TtsEngine2.getInstance(this);
            }

            if (FileUtils.isNonEmptyString(this.speakContent)) {
              this.speaker.playContent(this.speakContent, this.repeatCount, this);
            }

            // Returning still runs the finally block, so the state is set to 0 right after
            // playContent is called.
            return;
          }

          super.setServiceState(0);
        }
        catch (Exception exception) {
          Log.d("TextToSpeechServiceSnda", "" + exception.getMessage());
          AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceSnda", CommonUtil2.stackTraceToString(exception));
        }
        finally {
          // Runs on every path: after returns, after playback starts and after a caught exception.
          super.setServiceState(0);
        }
      }
    }
  }

  public IBinder onBind(Intent intent)
  {
    return super.onBind(intent);
  }

  public void onCreate()
  {
    super.onCreate();
    Log.i("TextToSpeechServiceSnda", "--------TextToSpeechServiceSnda--onCreate");
  }

  public void onDestroy()
  {
    super.onDestroy();
    // The broadcast's action and "type" extra come from static fields of class d.
    Intent i = new Intent(com.quararex.tts.service.d.a);
    i.putExtra("type", com.quararex.tts.service.d.i);
    sendBroadcast(i);
  }

  public void onInit(int status)
  {
  }

  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    if (this.speaker == null) {
      this.speaker = TtsEngine2.getInstance(this);
    }
    // Each start gets its own thread, so several intents can be handled at the same time.
    new Thread(new SndaStartTask(this, intent)).start();
  }
}
