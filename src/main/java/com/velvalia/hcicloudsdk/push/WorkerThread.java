/*
 * Runs the owner's poll once, then clears owner.worker so start may launch another.
 */
package com.velvalia.hcicloudsdk.push;

final class WorkerThread extends Thread
{
	private PollingTask owner;

	WorkerThread(PollingTask owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.poll();
		owner.worker = null;
	}

}
