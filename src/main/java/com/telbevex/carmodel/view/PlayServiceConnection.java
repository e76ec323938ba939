/*
 * Connects the player screen to the music service. On connection it stores the service, taken from
 * the MusicBinder, in the static PlayMusicActivity.musicService field. It also registers a
 * PlaybackCallback so that service events update the screen.
 */
package com.telbevex.carmodel.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telbevex.carmodel.service.MusicBinder;

final class PlayServiceConnection implements ServiceConnection {
    final PlayMusicActivity activity;

    PlayServiceConnection(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a MusicBinder; any other binder throws
        // ClassCastException here.
        PlayMusicActivity.musicService = ((MusicBinder) service).getService();
        PlayMusicActivity.musicService.setPlayerCallback(new PlaybackCallback(this));
    }

    /**
     * A disconnect leaves the stored service reference and its callback in place.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
