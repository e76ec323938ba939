package com.telbevex.carmodel.view;

/**
 * Redraws the chat rows, and so their speaker icons, after a settings page changed.
 */
final class AdapterRefreshListenerTwo implements OnDoneListener {
	final VoiceSearchActivity activity;

	AdapterRefreshListenerTwo(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDone() {
		if (this.activity.adapter != null) {
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
