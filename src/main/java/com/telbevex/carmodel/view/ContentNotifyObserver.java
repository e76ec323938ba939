package com.telbevex.carmodel.view;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Registered with a Handler, but onChange does nothing, so changes are ignored.
 */
final class ContentNotifyObserver extends ContentObserver {
	final VoiceSearchActivity activity;

	ContentNotifyObserver(VoiceSearchActivity parent, Handler handler) {
		super(handler);
		this.activity = parent;
	}

	@Override
	public final void onChange(boolean selfChange) {

	}
}
