/*
 * Turns a start intent into speech text and hands it to SinceVoicePlayer. onStart lets the base
 * class parse the intent, picks the repeat count, then builds the text from the bundle according
 * to ttsMode: announce mode builds a caller announcement or takes the message, message mode takes
 * the "msg" text, and other modes except stop build a call announcement and either play it or
 * write it to a file. When no text results, the request ends with state 0, in some modes after
 * showing a notification. playFile plays a rendered file repeatedly by chaining
 * SincevoiceCompletionListener, sharing the service's mediaPlayer and audioManager.
 */
package com.telbevex.carmodel.tts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.DownloadDataPackageActivity;
import com.britezo.VoiceApplication;

import java.io.FileInputStream;

public class TextToSpeechServiceSincevoice extends TextToSpeechService
  implements MediaPlayer.OnCompletionListener {
  private static TtsHandle ttsHandle;
  /**
   * Example: a repeat count of 2 is used as is, while 4 or more is raised to 20.
   */
  private int playCount = 1;
  // State of the current request: the caller's name and number, the text to play, the caller
  // looked up for it, and whether the announcement text is ready.
  String callName = "";
  String callNumber = "";
  String playText = "";
  Object callInfo = null;
  boolean contentReady = false;

  /** Plays a queued text the number of times asked, in the mode of the current request. */
  final void sendTTSToPlayer(String text, int index, int times) {
    Log.d("TextToSpeechServiceSincevoice", "queued text " + index + ": " + text);
    // Unlike onStart, this passes false for the Bluetooth flag.
    SinceVoicePlayer.getInstance(this).startPlay(text, times, this.pending, this.speaking, this.ttsMode, false, this);
  }

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public void onCompletion(MediaPlayer mp)
  {
  }

  public void onCreate()
  {
    super.onCreate();
    Log.d("TextToSpeechServiceSincevoice", "TextToSpeechServiceSincevoice is onCreate");
    // The callback lets the player reset this service's state or release its media player.
    SinceVoicePlayer.setEngine(new SincevoiceCallback(this));
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    // When processIntent returns false, the request is ignored.
    boolean isbt = super.processIntent(intent);
    Log.d("TextToSpeechServiceSincevoice", "getFlag is " + isbt);
    if (isbt)
      if (this.isLocalMode) {
        super.setServiceState(0);
      } else {
        this.playCount = PlaybackSource.getRepeatTimes(this.ttsMode);
        Log.d("TextToSpeechServiceSincevoice", "播报次数:" + this.playCount);
        if (this.playCount > 3)
          this.playCount = 20;

        try
        {
          // A missing bundle makes the first bundle access throw, which the catch below reports.
          Bundle bundle = intent.getBundleExtra("bundle_key");
          // Cleared per request so text from an earlier request is not replayed.
          this.callName = "";
          this.playText = "";
          this.extraText = "";
          this.callInfo = null;
          boolean isNeedInBth = bundle.getBoolean("isNeedInBth", false);
          String name = bundle.getString("callName");
          this.callNumber = bundle.getString("callNum");
          if ((name != null) || (this.callNumber != null)) {
            // If the name is absent or contains "</CONTEXT>", a non-empty number is used as the
            // display name; otherwise callName stays empty.
            if (name == null || name.indexOf("</CONTEXT>") != -1) {
              if (FileUtils.isNonEmptyString(this.callNumber))
                this.callName = this.callNumber;
            }
            else {
              this.callName = name;
            }
          }

          if (TtsConstants.MODE_ANNOUNCE.equals(this.ttsMode)) {
            this.contentReady = true;
            if (this.isCallAnnounce) {
              super.sendTtsStatus(1);
              String content = bundle.getString("msg");
              if (this.isMessageAnnounce)
                this.playText = CommonUtil2.buildAddressText(this, this.callName, content);
              else if (this.isCallAnnounce) {
                this.playText = CommonUtil2.buildMessageAnnouncement(this, this.callName, this.callNumber, content);
              }
              // need_talk is kept in pending and handed to startPlay.
              this.pending = bundle.getBoolean("need_talk", false);

              PlaybackSource.reset();
            } else if (this.isMessageAnnounce) {
              // A message announcement with no caller name, or with no text after parseBundle,
              // shows a notification and ends the request.
              if (!FileUtils.isNonEmptyString(this.callName)) {
                showNotification(this.ttsMode);
                super.setServiceState(0);
                return;
              }
              parseBundle(bundle);
              if (!FileUtils.isNonEmptyString(this.playText)) {
                showNotification(this.ttsMode);
                super.setServiceState(0);
                return; } 
            }
          }
          else if (TtsConstants.MODE_MESSAGE.equals(this.ttsMode)) {
            parseBundle(bundle);
            // Unlike announce mode, an empty message ends quietly, without a notification.
            if (!FileUtils.isNonEmptyString(this.playText)) {
              super.setServiceState(0);
              return;
            }
          }
          else {
            if (TtsConstants.MODE_STOP.equals(this.ttsMode)) {
              super.setServiceState(0);
              return;
            }
            Log.d("TextToSpeechServiceSincevoice", "tts_sina:");
            // Remaining modes speak a call announcement built from the caller's name and number.
            this.playText = CommonUtil2.buildCallAnnouncement(this.context, this.callName, this.callNumber);
            this.contentReady = true;
            if (!FileUtils.isNonEmptyString(this.playText)) {
              showNotification(this.ttsMode);
              super.setServiceState(0);
              return;
            }
            // With KEY_PLAY_TO_FILE set, the text is rendered to a file and the return skips
            // normal playback.
            if (bundle.getBoolean(TtsConstants.KEY_PLAY_TO_FILE)) {
              SinceVoicePlayer.getInstance(this).playToFile(this.playText, this, this.playCount, this.ttsMode);
              return;
            }
          }
          // isNeedInBth from the bundle is passed to the player only on this path.
          SinceVoicePlayer.getInstance(this).startPlay(this.playText, this.playCount, this.pending, this.speaking, this.ttsMode, isNeedInBth, this);
        } catch (Exception e) {
          // Any exception while building or starting playback is reported through analytics.
          AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceSincevoice", CommonUtil2.stackTraceToString(e));
        }
      }
  }

  private void parseBundle(Bundle bundle)
  {
    // An empty or absent "msg" leaves playText, pending and speaking unchanged, so the caller's
    // check on playText decides whether to stop.
    String content = bundle.getString("msg");
    if (FileUtils.isNonEmptyString(content)) {
      this.playText = content;
      this.pending = bundle.getBoolean("need_talk", false);
      this.speaking = bundle.getBoolean("need_speak", false);
    }
  }

  // Plays the file once per call and chains itself through the completion listener until totalTimes is reached
  static void playFile(TextToSpeechServiceSincevoice service, String aId, int playIndex, int totalTimes)
  {
	Log.d("TextToSpeechServiceSincevoice", "play aId is"+aId);
	// The Bluetooth SCO state is only logged; it does not change playback.
	if (service.audioManager.isBluetoothScoOn()) {
		 Log.d("TextToSpeechServiceSincevoice", "when play localAudioManager.isBluetoothScoOn");
	}else{
		 Log.d("TextToSpeechServiceSincevoice", "when play localAudioManager.isBluetoothScoOff");
	}
       FileInputStream fileInputStream = null;
       try
       {
        
         Log.d("TextToSpeechServiceSincevoice", "playFileByName  is aId = " + aId);

         // Ends the chain once the index reaches the total: state 0, Bluetooth disconnected,
         // player released, playing flag cleared. Example: total 3 and a first call at index 1
         // play twice, at 1 and 2.
         if (playIndex >= totalTimes) {
           service.setServiceState(0);
           VoiceApplication.getInstance().disconnectBluetooth();
           service.releaseMediaPlayer();
           TtsPlayer.setPlaying(false);
           return;
         }
         if(playIndex == 2){
           Log.d("TextToSpeechServiceSincevoice", "playFileByName  is aId = " + aId);
         }
         
         // A new player for each play, stored on the service so releaseMediaPlayer and the
         // callback's abort act on the current one.
         service.mediaPlayer = new MediaPlayer();

         if (service.audioManager != null) {
           // The output stream depends on whether a wired headset is on; with no audioManager the
           // player's default stream is kept.
           if (service.audioManager.isWiredHeadsetOn())
             service.mediaPlayer.setAudioStreamType(0);
           else {
             service.mediaPlayer.setAudioStreamType(4);
           }
         }
         if (service.mediaPlayer == null) {
        	 fileInputStream = null;
           return;
         }
         // The data source is set from the stream's descriptor and prepare runs synchronously,
         // before the finally block closes the stream.
         fileInputStream = new FileInputStream(aId);
         service.mediaPlayer.setDataSource(fileInputStream.getFD());
         service.mediaPlayer.prepare();
         // Listeners are attached before start so they fire for the end of this play, and
         // completion starts the next one.
         service.mediaPlayer.setOnCompletionListener(new SincevoiceCompletionListener(service, aId, playIndex, totalTimes));
         service.mediaPlayer.setOnErrorListener(new SincevoiceErrorListener(service));
         service.mediaPlayer.start();
       } catch (Exception ex) {
         Log.d("TextToSpeechServiceSincevoice", ex.toString());
         // Any failure ends the chain the same way as reaching the total, apart from the Bluetooth
         // disconnect, and is reported.
         service.setServiceState(0);
         service.releaseMediaPlayer();
         TtsPlayer.setPlaying(false);
	         AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceSincevoice", CommonUtil2.stackTraceToString(ex));
       }
       finally {
         try {
           fileInputStream.close();
         } catch (Exception ex){
	         AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "TextToSpeechServiceSincevoice", CommonUtil2.stackTraceToString(ex));
	       }
       }
	}
  
  
  private void showNotification(String mode)
  {
    Notification n = new Notification(2130837763, getString(2131492920), System.currentTimeMillis());

    n.defaults = 1;

    n.flags |= 16;

    NotificationManager nm = (NotificationManager)getSystemService("notification");

    // Tapping opens wireless settings by default; download mode replaces this with an intent for
    // DownloadDataPackageActivity.
    Intent i = new Intent("android.settings.WIRELESS_SETTINGS");

    i.setFlags(268435456);
    String title = "";
    String desc1 = "";

    // Message mode and unknown modes leave the description empty.
    if (mode.equals(TtsConstants.MODE_ANNOUNCE)) {
      title = getString(2131493265);
      desc1 = getString(2131493262);
    } else if (mode.equals(TtsConstants.MODE_DOWNLOAD)) {
      title = getString(2131493266);
      desc1 = getString(2131493263);

      i = new Intent();
      i.setFlags(268435456);
      i.setClass(this.context, DownloadDataPackageActivity.class);
    } else if (mode.equals(TtsConstants.MODE_OFFLINE)) {
      title = getString(2131493264);
      desc1 = getString(2131493261);
    } else if (mode.equals(TtsConstants.MODE_MESSAGE)) {
      title = getString(2131493262);
    } else {
                 title = getString(2131493264);
    }

    PendingIntent pi = PendingIntent.getActivity(this, 0, i, 0);

    n.setLatestEventInfo(this, title, desc1, pi);

    // Posting with the fixed id 1 replaces an earlier notification posted with that id.
    nm.notify(1, n);

    // The playing flag is cleared because no speech follows; in announce mode the callback also
    // gets a message.
    TtsPlayer.setPlaying(false);
    String mesg = getString(2131493752);
    if (TtsConstants.MODE_ANNOUNCE.equals(this.ttsMode)) {
      notifyCallback(mesg);
    }
    else if ((TtsConstants.MODE_DOWNLOAD.equals(this.ttsMode)) && 
      (ttsHandle != null)) {
      TtsHandle handle = ttsHandle;
    }
  }
}
