/*
 * Thread base class whose run calls doWork, which is expected to loop while running is true; start
 * sets the flag before launching, and shutdown clears it and joins the thread.
 */
package com.britezo.asr;

import android.util.Log;

public abstract class StoppableThread extends Thread {
	protected boolean running = false;

	public static final void pauseMs(int millis) {
		// Sleeps in 20 ms slices, millis/20+1 of them, so 0 gives 20 ms and 20 gives 40 ms.
		int loopTime = millis / 20 + 1;
		for (int i = 0; i < loopTime; i++) {
			try {
				Thread.sleep(20L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}

	protected abstract void doWork();

	public final void shutdown() {
		if (running) {
			running = false;
			try {
				StoppableThread.super.join();
			} catch (InterruptedException ex) {
				Log.e(this.getClass().getSimpleName(), "stop", ex);
			}
		}
	}

	@Override
	public void run() {
		this.doWork();
		Log.d(this.getClass().getSimpleName(), "thread " + this.getName()
				+ " Exit with code:0\n");
	}

	@Override
	public final void start() {
		this.running = true;
		super.start();
	}
}
