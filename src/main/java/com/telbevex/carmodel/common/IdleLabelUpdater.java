package com.telbevex.carmodel.common;

import android.widget.TextView;

import com.britezo.R;

/**
 * Posted to the UI thread: shows the install label and tags the view with the same string id.
 */
final class IdleLabelUpdater implements Runnable {
    IdleLabelUpdater(TextView view) {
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
        // The tag records the state, so other code can read it without comparing text.
        view.setText(R.string.btn_install_idle);
        view.setTag(R.string.btn_install_idle);
    }

    private final TextView view;
}
