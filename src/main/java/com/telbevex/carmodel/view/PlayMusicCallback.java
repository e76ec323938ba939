/*
 * Bridges the picker callback to the music screen. onFinish loads more music, and onSelect sets
 * the current playlist position.
 */
package com.telbevex.carmodel.view;

final class PlayMusicCallback implements DialNumberCallback {
	final PlayMusicActivity activity;

	PlayMusicCallback(PlayMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		PlayMusicActivity.loadMoreMusic();
	}

	@Override
	public final void onSelect(String number) {
		// Integer.valueOf throws NumberFormatException if number is not a decimal integer.
		PlayMusicActivity.currentPosition = Integer.valueOf(number);
	}

}
