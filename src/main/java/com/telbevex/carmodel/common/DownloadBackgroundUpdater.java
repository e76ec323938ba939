package com.telbevex.carmodel.common;

import android.widget.TextView;

/**
 * Posted to the UI thread: sets the downloading background colour while an install is pending.
 */
final class DownloadBackgroundUpdater implements Runnable {
    DownloadBackgroundUpdater(TextView view) {
        this.view = view;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to
     * create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
	@Override
	public final void run() {
        view.setBackgroundColor(ThemeColors.downloadingColor);
    }

    private final TextView view;
}
