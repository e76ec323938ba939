/*
 * Main-thread Runnable that plays one MusicEntity through PlayMusicActivity.playSearchResult.
 * VoiceResultParser posts it with a local track that matched both artist and title.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.MusicEntity;

final class PlayTrackTask implements Runnable {
    final VoiceResultParser owner;
    private final MusicEntity track;

    PlayTrackTask(VoiceResultParser owner, MusicEntity track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public final void run() {
        PlayMusicActivity.playSearchResult(owner.activity, track);
    }
}
