/*
 * Listener for playback start, progress in seconds, stop, error code and item selection.
 */
package com.telbevex.carmodel.view;

public interface PlayerCallback {

	public void onStart();

	public void onProgress(int seconds);

	public void onStop();

	public void onError(int what);

	public void onSelect(int i);

}
