/*
 * Runs on the thread pool and plays NowTimeManager's current mp3Path through AudioPlayer.
 */
package com.telbevex.carmodel.util;

final class PlayFileTask implements Runnable {
	final FileTimeTask outer;

	PlayFileTask(FileTimeTask f) {
		outer = f;
	}

	@Override
	public final void run() {
		   AudioPlayer.playFile(outer.outer.context, outer.outer.mp3Path);
	}
}
