package com.telbevex.carmodel.view;

/**
 * Sends the register request off the UI thread; the outcome reaches the activity's handler.
 */
final class RegistRequestThread extends Thread {
	final RegistActivity activity;
	private final String userName;
	private final String password;

	RegistRequestThread(RegistActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final void run() {
		RegistActivity.submitRegister(this.activity, this.userName, this.password);
	}
}
