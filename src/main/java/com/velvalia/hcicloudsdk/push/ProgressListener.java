package com.velvalia.hcicloudsdk.push;

/**
 * Listener callbacks; every method is final and empty, so subclasses cannot change their behavior.
 */
public class ProgressListener
{
	/**
	 * start event
	 * 
	 * @param totalLength
	 *            total content length
	 */
	public final void onStart(int totalLength)
	{

	}

	/**
	 * pause event
	 * 
	 * @param offset
	 *            offset to break
	 */
	public final void onPause(int offset)
	{

	}

	/**
	 * resume event
	 * 
	 * @param offset
	 *            offset to continue
	 */
	public final void onResume(int offset)
	{

	}

	/**
	 * stop event
	 * 
	 * @param totalLength
	 *            total content length
	 */
	public final void onStop(int totalLength)
	{

	}

}
