package com.telbevex.carmodel.view;

/**
 * Handles one voice reply on the music screen's main thread.
 */
final class MusicVoiceResultRunnable implements Runnable {
	final PlayMusicActivity activity;
	private final String result;
	private final boolean forceSearch;

	MusicVoiceResultRunnable(PlayMusicActivity activity, String result, boolean forceSearch) {
		this.activity = activity;
		this.result = result;
		this.forceSearch = forceSearch;
	}

	@Override
	public final void run() {
		PlayMusicActivity.handleVoiceResult(this.activity, this.result, this.forceSearch);
	}
}
