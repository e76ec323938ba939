package com.telbevex.carmodel.service;

import android.os.Binder;

/**
 * Binder returned to bound clients so they can call the service directly.
 */
public final class MusicBinder extends Binder {

    final MusicService musicService;

    public MusicBinder(MusicService musicService) {
        this.musicService = musicService;
    }

    public final MusicService getService() {
        return this.musicService;
    }
}
