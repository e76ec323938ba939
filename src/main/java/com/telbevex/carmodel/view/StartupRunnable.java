package com.telbevex.carmodel.view;

/**
 * Start-up work for the thread pool: registers the Bluetooth observer, turns Wi-Fi on when the
 * microphone setting asks for it, and waits up to about five seconds for the located city.
 */
final class StartupRunnable implements Runnable {
	final VoiceSearchActivity activity;

	StartupRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setBluetoothConnState();
		this.activity.connWifi();
		this.activity.checkLocation();
	}
}
