/*
 * Android service that plays one track at a time through a single static MediaPlayer, driven by
 * start intents. onStartCommand creates the player once, then loads the MusicEntity from
 * "music_entity". An online track is loaded from its URL with prepareAsync; a local one is loaded
 * from its media-store URI with prepare. The "operating" extra then plays (1), pauses (2) or stops
 * and tears down (3). Each play or pause swaps the button on notification 4 so that it sends the
 * opposite command. The ready flag lets only one online load run at a time.
 * PlayMusicActivity.playState mirrors start and pause. onCreate registers a receiver for
 * phone-state and pause/play broadcasts, and onDestroy unregisters it.
 */
package com.telbevex.carmodel.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.storage.StorageHelper;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NotificationHelper;
import com.telbevex.carmodel.view.PlayMusicActivity;
import com.telbevex.carmodel.view.PlayerCallback;
import com.britezo.VoiceApplication;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class MusicService extends Service implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Holds the last "operating" extra that was read, or -1 when it was absent. When the player is
     * null the extra is not read, so the previous intent's value decides whether startForeground
     * runs.
     */
    private int operatingMode;
    /**
     * Static, so it outlives a single service instance; it is nulled wherever it is released.
     */
    static MediaPlayer player;
    /**
     * Set from "current_position", default 0, only when the intent has "is_more_music" set to
     * true.
     */
    private int currentPosition;

    private boolean stopped;
    private boolean paused;
    PlayerCallback playbackCallback;

    private boolean pendingFlag;
    private boolean isMoreMusic;
    Timer timer;
    Service selfService;

    private int playState;

    Messenger messenger;
    private boolean isOnlineMusic;
    /**
     * Media-store URI of the last local track, built from the entity id.
     */
    private Uri contentUri = null;
    Handler handler = null;
    /**
     * Last seek target, passed to MediaPlayer.seekTo in milliseconds.
     */
    int seekPosition;
    /**
     * False while an online prepareAsync is in progress, and no new URL is loaded until it becomes
     * true again. In this class it is set back to true in onError and in onCompletion when more
     * music follows.
     */
    boolean ready = true;
    /**
     * URL of the last online track. It starts empty.
     */
    String videoUrl = "";

    /**
     * Created with the service. onDestroy sets it to null after unregistering, so a second
     * onDestroy call does not unregister it again.
     */
    protected BroadcastReceiver receiver = new CallStateReceiver(this);
    MusicEntity musicEntity;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener = new MusicAudioFocusListener(
			this);

    // Below KitKat the whole storage is rescanned, otherwise only the downloaded file.
    static void scanMusicFile(MusicService service, String fileName) {
        // Below API 19 a MEDIA_MOUNTED broadcast makes the whole card rescan. The second SD card
        // uses the fixed /mnt/sdcard2/ root; otherwise the primary external storage root is used.
        if (Build.VERSION.SDK_INT < 19) {
            if (StorageHelper.hasSecondSdCard()) {
                service.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                        Uri.parse("file:///mnt/sdcard2/")));
            } else {
                service.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
                        Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
            }
        } else if (StorageHelper.hasSecondSdCard()) {
            // From API 19 only the one file is scanned. Its path is built under the music folder
            // on the second card if one exists, and under primary external storage otherwise.
            // MusicScanCompletedListener receives the scan result.
            MediaScannerConnection.scanFile(service,
                    new String[]{"/mnt/sdcard2/KuaiShuoMusic" + File.separator + fileName},
                    null, new MusicScanCompletedListener(service));
        } else {
            MediaScannerConnection.scanFile(service,
                    new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "TelbeVexMusic" + File.separator + fileName},
                    null, new MusicScanCompletedListener(service));
        }
    }

    final void startPlayback() {
        
        try {
        	// The state flags and the app's music-stop flag are reset even when there is no
        	// player. Exceptions, such as start on a player that is not prepared, are reported and
        	// not rethrown.
        	if (player != null) {
        		player.start();
        		PlayMusicActivity.playState = 1;
			}
        	playState = 1;
        	paused = false;
            stopped = false;
            VoiceApplication.getInstance().setMusicStop(false);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    /**
     * Reports the player's duration through the callback's onError, and only while a callback is
     * set, the player is playing and no online load is pending.
     */
    static void updateDuration(MusicService service) {
        try {
            if (player != null && service.playbackCallback != null && player.isPlaying() && service.ready) {
                service.playbackCallback.onError(player.getDuration());
            }
        } catch (IllegalStateException e) {
            // the player is not in a state that allows querying; ignored
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    final void pausePlayback() {
    	// Unlike startPlayback, this has no try/catch. An exception from pause reaches the caller,
    	// which in onStartCommand is the outer catch for the operating switch.
    	if (player != null) {
    		player.pause();
    		PlayMusicActivity.playState = 2;
		}
    	playState = 1;
        paused = true;
    }

    /**
     * Each call starts a new MusicServiceThread; no running thread is reused or checked for.
     */
    static void startProgressThread(MusicService service) {
        try {
            new MusicServiceThread(service).start();
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                    CommonUtil2.stackTraceToString(e));
        }
    }

    /**
     * reset comes before release, and the static field is set to null, so the next onStartCommand
     * builds a new player. Nothing happens when there is no player.
     */
    private static void releasePlayer() {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * The player is stopped but kept. Under MediaPlayer's state rules it must be prepared again
     * before start can work. The stopped and music-stop flags change only when a player exists.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.stop();
            stopped = true;
            VoiceApplication.getInstance().setMusicStop(true);
        }
    }

    public final void seek(int whereto) {
        // Seeking also sets the app's play-music flag to true, even if playback is paused.
        if (player != null) {
            VoiceApplication.getInstance().setPlayMusic(true);
        	seekPosition = whereto;
        	player.seekTo(seekPosition);
        }
    }

    public final void setPlaybackCallback(PlayerCallback callBack) {
        this.playbackCallback = callBack;
    }

    /** setPlaybackCallback under the name the player screen uses. */
    public final void setPlayerCallback(PlayerCallback callBack) {
        setPlaybackCallback(callBack);
    }

    /** A downloaded track was cached: the media store scans the file, so the cache can be played. */
    static void playDownloadedFile(MusicService service, String fileName) {
        scanMusicFile(service, fileName);
    }

    /** Once prepared: the duration is reported to the player screen off the main thread. */
    static void refreshPlaybackState(MusicService service) {
        startProgressThread(service);
    }

    /** The music notification shows the track that plays. */
    static void showPlaybackNotification(MusicService service) {
        // A missing entity gives an empty title instead of a null.
        MusicEntity entity = service.musicEntity;
        String title = entity == null ? "" : entity.title;
        NotificationHelper.getInstance().showMusicNotification(service, title);
    }

    @SuppressWarnings("deprecation")
    public final void pauseWithNotification() {
        // Requires a non-null player, because isPlaying is called without a check. The button
        // becomes the play icon and sends operating=1 with request code 3, while resume uses code
        // 0. Because the codes differ, FLAG_UPDATE_CURRENT replaces the extras of only its own
        // PendingIntent.
        if (player.isPlaying()) {
            pausePlayback();
            VoiceApplication.getInstance().setPlayMusic(false);
            Notification notification = NotificationHelper.getInstance().getNotification();
            notification.contentView.setImageViewResource(R.id.notify_play,
                    R.drawable.btn_play_selector);
            Intent intentItem = new Intent(PlayMusicActivity.getAppContext(),
                    MusicService.class);
            intentItem.putExtra("operating", 1);
            PendingIntent pendingIntent = PendingIntent.getService(
                    PlayMusicActivity.getAppContext(), 3, intentItem,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.notify_play,
                    pendingIntent);
            NotificationHelper.getInstance().getNotificationManager().notify(
                    4,
                    notification);
        }
    }

    @SuppressWarnings("deprecation")
    public final void resumeWithNotification() {
        // Mirrors pauseWithNotification. It runs only when the player is not playing and also
        // needs a non-null player. The button becomes the pause icon, and its PendingIntent, with
        // request code 0, sends operating=2.
        if (!player.isPlaying()) {
            startPlayback();
            VoiceApplication.getInstance().setPlayMusic(true);
            Notification notification = NotificationHelper.getInstance().getNotification();
            notification.contentView.setImageViewResource(R.id.notify_play,
                    R.drawable.btn_pause_selector);
            Intent intentItem = new Intent(PlayMusicActivity.getAppContext(),
                    MusicService.class);
            intentItem.putExtra("operating", 2);
            PendingIntent pendingIntent = PendingIntent.getService(
                    PlayMusicActivity.getAppContext(), 0, intentItem,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentView.setOnClickPendingIntent(R.id.notify_play,
                    pendingIntent);
            NotificationHelper.getInstance().getNotificationManager().notify(
                    4,
                    notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MusicBinder that wraps this instance.
        return new MusicBinder(this);

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int p) {
        Log.d("MusicService", "zd onBuffering " + p);
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        if (player != null) {
            Log.d("MusicService", "onCompletion");
            try {
                // Only in multi-track mode, and only after playback has advanced past position 0,
                // is the player released and the callback's onStart called. ready is set first so
                // that the next online URL passes the guard in onStartCommand. A single track
                // keeps its player after completion.
                if (isMoreMusic && player.getCurrentPosition() > 0) {
                    releasePlayer();
                    if (playbackCallback != null) {
                    	ready = true;
                        playbackCallback.onStart();
                    }
                }
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                        CommonUtil2.stackTraceToString(e));
            }

        }

    }

    @Override
    public void onCreate() {
        // The receiver listens for phone-state changes and for the two custom music broadcasts.
        // selfService points back at this instance.
        super.onCreate();
        IntentFilter iF = new IntentFilter();
        iF.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        iF.addAction("com.telbevex.music.pause");
        iF.addAction("com.telbevex.music.play");
        registerReceiver(receiver, iF);
        selfService = this;
    }

    @Override
    public void onDestroy() {
        // Case 3 of onStartCommand also calls this directly, so it can run twice; the null checks
        // on handler and receiver make the second pass skip their cleanup. Messages with what 1
        // are removed before the handler is dropped. Finally the service asks the player screen's
        // serviceIntent to be stopped, if that screen exists.
        super.onDestroy();
        Log.d("MusicService", "The Service is destroy.");
        NotificationHelper.getInstance().cancelNotification(
                4);
        VoiceApplication.getInstance().setPlayMusic(false);
        if (timer != null) {
            timer.cancel();
        }
        // The player is released and the field nulled here, so the stopPlayback and releasePlayer
        // calls below find no player.
        if (player != null) {
            player.stop(); // 停止音乐
            player.release();
            player = null;
        }

        this.stopPlayback();
        MusicService.releasePlayer();
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }

        stopForeground(true);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (PlayMusicActivity.getInstance() != null) {
            stopService(PlayMusicActivity.getInstance().serviceIntent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("mjh----->", "mediaplayer error  what  " + what + "   extra  "
                + extra);
        ready = true;
        // Only for this extra code is the player torn down and the callback asked to restart. The
        // static field is cleared afterwards.
        if (extra == -1004) {
            if (player != null) {
                player.setOnCompletionListener(null);
                player.setOnErrorListener(null);
                player.reset();
                player.release();
                player = null;
            }
            if (playbackCallback != null) {
                playbackCallback.onStart();
            }
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
        	mp.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int paramInt1, int startId) {
        if (intent != null) {
            Log.d("MusicService", "initMediaPlayer is excel");
            try {
                // The player is created once and kept in the static field. The partial wake lock
                // keeps the CPU running during playback, and the completion, error and buffering
                // listeners point back at this service.
                if (player == null) {
                    player = new MediaPlayer();
                    player.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                    player.setOnCompletionListener(this);
                    player.setOnErrorListener(this);
                    player.setOnBufferingUpdateListener(this);
                    player.setOnPreparedListener(new MusicPreparedListener(this));
                }
            }catch(Exception e){
            	Log.i("TAG", "music play error");
            	   AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                           CommonUtil2.stackTraceToString(e));
            }
            Log.d("MusicService", "setMediaData is excel");
            if (intent != null) {
                try {
                    musicEntity = (MusicEntity) intent
                            .getSerializableExtra("music_entity");
                    if (musicEntity != null) {
                        // Read again for every intent that carries an entity, with a default of
                        // false.
                        isMoreMusic = intent.getBooleanExtra("is_more_music", false);
                        if (isMoreMusic) {
                            currentPosition = intent.getIntExtra("current_position", 0);
                        }

                        // If creating the player failed above, no track is loaded, but the
                        // operating extra is still handled.
                        if (player != null) {
                            if (musicEntity.isOnline) {
                                isOnlineMusic = true;
                                pendingFlag = false;
                                try {
                                    if (musicEntity != null) {
                                        videoUrl = musicEntity.url;
                                        Log.d("MusicService", "videoUrl = "
                                                + videoUrl);
                                        if (FileUtils.isNonEmptyString(videoUrl)) {
                                            // A URL that arrives while the previous online load is
                                            // still pending is ignored, since videoUrl is updated
                                            // but the player is left alone.
                                            if (player != null && ready == true) {
                                            	ready = false;
                                                player.reset();
                                                if (playbackCallback != null) {
                                                    // The player screen's progress is set to 0 before
                                                    // the new source loads.
                                                    playbackCallback.onProgress(0);
                                                }
                                                player.setDataSource(videoUrl);
                                                // prepareAsync returns at once, and playback begins
                                                // when the prepared listener fires.
                                                player.prepareAsync();
                                            }
                                        }
                                    }
                                }catch(IllegalArgumentException e){
                                	 AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                                             CommonUtil2.stackTraceToString(e));

                                }catch(IllegalStateException e){

                                	 AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                                             CommonUtil2.stackTraceToString(e));

                                }
                                catch(IOException e){

                                	 AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                                             CommonUtil2.stackTraceToString(e));

                                }
                                catch (Exception e) {
                                    AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                                            CommonUtil2.stackTraceToString(e));

                                }
                            } else {
                                isOnlineMusic = false;
                                pendingFlag = false;
                                try {
                                    if (musicEntity != null) {
                                        if (player != null) {
                                        	
                                            player.reset();
                                            if (playbackCallback != null) {
                                                playbackCallback
                                                        .onProgress(0);
                                            }
                                            // The entity id is appended to the external audio URI,
                                            // so id 42 gives the media-store entry for track 42.
                                            contentUri = Uri.withAppendedPath(
                                                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                                            new StringBuilder(
                                                                    String.valueOf(musicEntity.id))
                                                                    .toString());
                                            player.setDataSource(this,
                                                    contentUri);
                                            // Synchronous prepare blocks the thread running
                                            // onStartCommand until the local file is ready.
                                            player.prepare();
                                        }
                                    }
                                }  catch (Exception e) {
                                    AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                                            CommonUtil2.stackTraceToString(e));

                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                            CommonUtil2.stackTraceToString(e));
                }
            }

            Log.d("MusicService", "initPlayProgress excel");
            try {
                // The handler is created once and survives until onDestroy removes its messages
                // and sets it to null.
                if (handler == null) {
                    Log.d("MusicService", "initPlayProgress excel && mHandler == null");
                    handler = new MusicServiceHandler(this);
                }
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                        CommonUtil2.stackTraceToString(e));
            }

            try {
                if (player != null) {
                    // 1 resumes, 2 pauses and 3 stops, and any other value, including a missing
                    // one (-1), does nothing.
                    operatingMode = intent.getIntExtra("operating", -1);
                    switch (operatingMode) {
                        case 1:
                            // Resume acts only when the player is paused. It swaps the
                            // notification button to pause with an operating=2 intent and tells
                            // the callback onSelect(1).
                            if (!player.isPlaying()) {
                                startPlayback();
                                VoiceApplication.getInstance().setPlayMusic(true);
                                @SuppressWarnings("deprecation")
                                Notification notification = NotificationHelper.getInstance().getNotification();
                                notification.contentView.setImageViewResource(R.id.notify_play,
                                        R.drawable.btn_pause_selector);
                                Intent intentItem = new Intent(
                                        PlayMusicActivity.getAppContext(),
                                        MusicService.class);
                                intentItem
                                        .putExtra("operating", 2);
                                PendingIntent pendingIntent = PendingIntent
                                        .getService(PlayMusicActivity.getAppContext(), 0,
                                                intentItem,
                                                PendingIntent.FLAG_UPDATE_CURRENT);
                                notification.contentView
                                        .setOnClickPendingIntent(
                                                R.id.notify_play,
                                                pendingIntent);
                                NotificationHelper.getInstance().getNotificationManager()
                                        .notify(
                                                4,
                                                notification);
                                if (playbackCallback != null) {
                                    playbackCallback.onSelect(
                                            1);
                                }
                            }
                            break;
                        case 2:
                            // Pause acts only while the player is playing. It swaps the button to
                            // play with an operating=1 intent under request code 3 and tells the
                            // callback onSelect(2).
                            if (player.isPlaying()) {
                                pausePlayback();
                                VoiceApplication.getInstance().setPlayMusic(false);
                                @SuppressWarnings("deprecation")
                                Notification notification = NotificationHelper.getInstance()
                                        .getNotification();
                                notification.contentView.setImageViewResource(R.id.notify_play,
                                        R.drawable.btn_play_selector);
                                Intent intentItem = new Intent(
                                        PlayMusicActivity.getAppContext(),
                                        MusicService.class);
                                intentItem
                                        .putExtra("operating", 1);
                                PendingIntent pendingIntent = PendingIntent.getService(
                                        PlayMusicActivity.getAppContext(), 3, intentItem,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                notification.contentView.setOnClickPendingIntent(
                                        R.id.notify_play,
                                        pendingIntent);
                                NotificationHelper.getInstance().getNotificationManager()
                                        .notify(
                                                4,
                                                notification);
                                if (playbackCallback != null) {
                                    playbackCallback.onSelect(
                                            2);
                                }
                            }
                            break;
                        case 3:
                            // Stop does not check whether the player is playing. Calling onDestroy
                            // directly releases the player and the receiver before the system
                            // stops the service.
                            stopPlayback();
                            VoiceApplication.getInstance().setPlayMusic(false);
                            NotificationHelper.getInstance().cancelNotification(
                                    4);
                            // The player screen is told only if a callback is set.
                            if (playbackCallback != null) {
                                playbackCallback.onStop();
                            }
                            onDestroy();
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MusicService",
                        CommonUtil2.stackTraceToString(e));
            }

            // Runs on every non-null intent except a stop command (case 3).
            if (operatingMode != 3) {
                startForeground(4,
                        NotificationHelper.getInstance().getNotification());
            }

        }
        return super.onStartCommand(intent, paramInt1, startId);

    }

}
