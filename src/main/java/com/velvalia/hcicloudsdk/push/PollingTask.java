/*
 * start runs poll on a new WorkerThread, but only while running is true and no live worker exists.
 */
package com.velvalia.hcicloudsdk.push;

public abstract class PollingTask
{
	protected boolean running;
	Thread worker;

	public final void start()
	{
		if (this.running && !(this.worker != null && this.worker.isAlive()))
		{
			this.worker = new WorkerThread(this);
			this.worker.start();
		}
	}

	protected abstract void poll();
}
