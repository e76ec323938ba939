/*
 * Re-enables the web screen's speak button; WebPlayerRunnable posts it to the UI thread once
 * speech starts.
 */
package com.telbevex.carmodel.view;

final class EnableButtonRunnable implements Runnable {
	final WebPlayerRunnable loader;

	EnableButtonRunnable(WebPlayerRunnable runnable) {
		this.loader = runnable;
	}

	public final void run() {
		loader.activity.speakButton.setEnabled(true);
	}
}
