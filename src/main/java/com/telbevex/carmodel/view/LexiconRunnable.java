package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Uploads the launcher app names to the recognizer as user words. Runs on the thread pool, after
 * initDatas has created the recognizer.
 */
final class LexiconRunnable implements Runnable {
	final VoiceSearchActivity activity;

	LexiconRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mIat != null) {
			CommonUtil2.uploadAppNames(this.activity, this.activity.lexiconListener, this.activity.mIat);
		}
	}
}
