package com.telbevex.carmodel.view;

/**
 * Redraws the chat rows after the text size setting changed.
 */
final class AdapterRefreshListener implements OnDoneListener {
	final VoiceSearchActivity activity;

	AdapterRefreshListener(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		if (this.activity.adapter != null) {
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
