package com.telbevex.carmodel.common;

import android.widget.TextView;

/**
 * Posted to the UI thread: sets the installed background colour.
 */
final class InstalledBackgroundUpdater implements Runnable {
    InstalledBackgroundUpdater(TextView view) {
        this.view = view;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to
     * create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     *
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
	@Override
	public final void run() {
        view.setBackgroundColor(ThemeColors.installedColor);
    }

    private final TextView view;
}
