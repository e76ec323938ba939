package com.telbevex.carmodel.view;

/**
 * Runnable that asks the shared lyric view to redraw. Like any View.invalidate call, it has to run
 * on the main thread.
 */
final class ViewInvalidator implements Runnable {
    @Override
    public final void run() {
        PlayMusicActivity.lyricView.invalidate();
    }
}
