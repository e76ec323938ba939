/*
 * Closes the owning session's network connection on whatever thread runs it, and does nothing if
 * no connection was created.
 */
package com.britezo.netsession;

final class CloseConnectionTask implements Runnable {

	final NetSession owner;

	CloseConnectionTask(NetSession netSession) {
		super();
		this.owner = netSession;
	}
	
	@Override
	public final void run() {
		if (null != owner.network) {
			owner.network.close();
		}
	}
}
