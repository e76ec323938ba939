package com.telbevex.carmodel.view;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Registered with a Handler, but onChange does nothing, so changes are ignored.
 */
final class ContentChangeObserver extends ContentObserver {
	final VoiceSearchActivity activity;

	ContentChangeObserver(VoiceSearchActivity parent, Handler handler) {
		super(handler);
		this.activity = parent;
	}

	@Override
	public final void onChange(boolean selfChange) {

	}
}
