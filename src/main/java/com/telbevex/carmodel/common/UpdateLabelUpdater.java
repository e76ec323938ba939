package com.telbevex.carmodel.common;

import android.widget.TextView;

import com.britezo.R;

/**
 * Posted to the UI thread: shows the update label, used when the file is downloaded but not
 * pending.
 */
final class UpdateLabelUpdater implements Runnable {
    UpdateLabelUpdater(TextView view) {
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
        view.setText(R.string.btn_install_update);
        view.setTag(R.string.btn_install_update);
    }

    private final TextView view;
}
