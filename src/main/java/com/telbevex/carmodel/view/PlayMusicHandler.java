/*
 * Maps player message codes onto UI changes. Two codes swap the background of both play buttons,
 * and one clears the static play list and closes the player. One resets progress while playing,
 * and two show or hide the empty-lyrics view. Unknown codes fall through the switch unchanged.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PlayMusicHandler extends Handler {
    @Override
    public final void handleMessage(Message arg2) {
        super.handleMessage(arg2);
        switch (arg2.what) {
            case 515: {
                PlayMusicActivity.playButton.setBackgroundResource(2130838175);
                PlayMusicActivity.lyricPlayButton.setBackgroundResource(2130838175);
                break;
            }
            case 516: {
                PlayMusicActivity.playButton.setBackgroundResource(2130838171);
                PlayMusicActivity.lyricPlayButton.setBackgroundResource(2130838171);
                break;
            }
            case 517: {
                // The static list is cleared before finishing, so no play list is left behind once
                // the player closes.
                PlayMusicActivity.playList = null;
                PlayMusicActivity.getInstance().finish();
                break;
            }
            case 518: {
                // Progress is reset to 0 only when playState is 1; in any other state, 518 is
                // ignored.
                if (PlayMusicActivity.playState == 1) {
                    PlayMusicActivity.setPlayProgress(0);
                }
                break;
            }
            case 10001: {
                PlayMusicActivity.emptyLyricView.setVisibility(View.VISIBLE);
                break;
            }
            // This is the last case, so the missing break changes nothing.
            case 10086: {
                PlayMusicActivity.emptyLyricView.setVisibility(View.GONE);
            }
        }
    }
}
