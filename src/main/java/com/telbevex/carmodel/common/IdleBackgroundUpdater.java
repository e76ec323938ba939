package com.telbevex.carmodel.common;

import android.widget.TextView;

/**
 * Posted to the UI thread: sets the idle background colour for the install label.
 */
final class IdleBackgroundUpdater implements Runnable {
    IdleBackgroundUpdater(TextView view) {
        this.view = view;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used to
     * create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread. 空闲时，显示下载
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
	@Override
	public final void run() {
        view.setBackgroundColor(ThemeColors.idleColor);
    }

    private final TextView view;
}
