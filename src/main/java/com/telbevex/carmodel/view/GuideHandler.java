/*
 * Handler bound to a caller-supplied looper, which GuideInitTask takes from a background
 * HandlerThread. Its handleMessage only calls the default, so it serves for posting runnables.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class GuideHandler extends Handler {
	public GuideHandler(GuideViewActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	final GuideViewActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
