package com.telbevex.carmodel.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.NotificationHelper;
import com.telbevex.carmodel.view.PlayMusicActivity;
import com.britezo.VoiceApplication;

/**
 * Handles playback commands: 1 progress, 256 store reply messenger, 258 play, 259 stop, 260 seek.
 */
final class MusicServiceHandler extends Handler {

    final MusicService musicService;

    MusicServiceHandler(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Log.d("MusicService", "handleMessage excel");
        // All messages are ignored while no player exists.
        if (MusicService.player != null) {
            switch (message.what) {
                case 1:
                    if (this.musicService.playbackCallback != null) {
                        this.musicService.playbackCallback.onProgress(this.musicService.seekPosition);
                        return;
                    }
                    return;
                case 256:
                    this.musicService.messenger = message.replyTo;
                    return;
                case 258:
                    // Play is ignored if the player is already playing, so the notification is not
                    // rebuilt.
                    if (!MusicService.player.isPlaying()) {
                        this.musicService.startPlayback();
                        VoiceApplication.getInstance().setPlayMusic(true);
                        Notification notification = NotificationHelper.getInstance().getNotification();
                        notification.contentView.setImageViewResource(R.id.notiPlayImg, R.drawable.notification_pause);
                        Intent intent = new Intent(PlayMusicActivity.getAppContext(), MusicService.class);
                        // Operating value 2 is sent to the service when the pause icon is tapped.
                        intent.putExtra("operating", 2);
                        // Flag 134217728 is FLAG_UPDATE_CURRENT, so this intent's extras replace
                        // those of an earlier one.
                        notification.contentView.setOnClickPendingIntent(R.id.notiPlayImg, PendingIntent.getService(PlayMusicActivity.getAppContext(), 0, intent, 134217728));
                        NotificationHelper.getInstance().getNotificationManager().notify(4, notification);
                        return;
                    }
                    return;
                case 259:
                    // Stop also clears the play flag, removes notification 4 and leaves the
                    // foreground before teardown.
                    this.musicService.stopPlayback();
                    VoiceApplication.getInstance().setPlayMusic(false);
                    NotificationHelper.getInstance().cancelNotification(4);
                    this.musicService.stopForeground(true);
                    this.musicService.selfService.onDestroy();
                    return;
                case 260:
                    if (MusicService.player != null) {
                        VoiceApplication.getInstance().setPlayMusic(true);
                        // arg1 holds the target position in milliseconds.
                        this.musicService.seekPosition = message.arg1;
                        MusicService.player.seekTo(this.musicService.seekPosition);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
