package com.telbevex.carmodel.view;

/**
 * Adds the text of one string resource to the chat as a spoken local reply.
 */
final class ShowHintRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final int stringId;

	ShowHintRunnable(VoiceSearchActivity activity, int stringId) {
		this.activity = activity;
		this.stringId = stringId;
	}

	@Override
	public final void run() {
		this.activity.addChatItemVoiceNotify("local", this.activity.getString(this.stringId));
	}
}
