/*
 * Declares start, stop, cancel and release for a recognizer.
 */
package com.telbevex.carmodel;

public interface RecognizerLifecycle {
	public abstract void start();

	public abstract void stop();

	public abstract void cancel();

	public abstract void release();
}
