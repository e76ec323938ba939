/*
 * Posted by ParseMusicTask once the playlist has entries. It starts playback from that list on the
 * UI thread.
 */
package com.telbevex.carmodel.view;

final class RefreshMusicListTask implements Runnable {
	final ParseMusicTask parent;

	RefreshMusicListTask(ParseMusicTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.startPlaybackFromList();
	}
}
