/*
 * Runs LogUploader.sendLogToServer with the given context on its own thread, so the upload stays
 * off the caller's thread.
 */
package com.telbevex.carmodel.util;

import android.content.Context;

final class LogUploadThread extends Thread {
	private final Context context;
	final LogUploader owner;

	LogUploadThread(LogUploader owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		owner.sendLogToServer(context);
	}
}
