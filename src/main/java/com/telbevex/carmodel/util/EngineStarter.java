/*
 * Runnable that ensureEngine posts on a handler; the constructor fixes showDialog to true, so run
 * opens the engine download dialog.
 */
package com.telbevex.carmodel.util;

import android.content.Context;

final class EngineStarter implements Runnable {
	final EngineManager manager;
	private final Context context;
	private final boolean showDialog;

	EngineStarter(EngineManager manager, Context context) {
		this.manager = manager;
		showDialog = true;
		this.context = context;
	}

	@Override
	public final void run() {
		if (showDialog) {
			EngineManager.showEngineDialog(context);
		} else {
			EngineManager.startEngineDownload(context);
		}
	}
}
