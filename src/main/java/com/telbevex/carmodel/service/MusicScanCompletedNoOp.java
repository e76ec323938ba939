package com.telbevex.carmodel.service;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan completion needs no action; the class exists to satisfy the callback.
 */
final class MusicScanCompletedNoOp implements MediaScannerConnection.OnScanCompletedListener {

    final MusicService musicService;

    MusicScanCompletedNoOp(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
