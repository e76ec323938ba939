package com.telbevex.carmodel.service;

/**
 * Reports the duration of the track that started to the player screen, off the main thread.
 */
final class MusicServiceThread extends Thread {

    final MusicService musicService;

    MusicServiceThread(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void run() {
        MusicService.updateDuration(this.musicService);
    }
}
