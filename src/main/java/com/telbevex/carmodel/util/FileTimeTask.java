/*
 * Posted on NowTimeManager's file Handler, this task hands file playback off to the CommonUtil2
 * thread pool.
 */
package com.telbevex.carmodel.util;

final class FileTimeTask implements Runnable {
	final NowTimeManager outer;

	FileTimeTask(NowTimeManager n) {
		outer = n;
	}

	@Override
	public final void run() {
		   Runnable run = new PlayFileTask(this);
		   CommonUtil2.threadPool.execute(run);
	}
}
