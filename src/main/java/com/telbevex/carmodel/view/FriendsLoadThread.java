/*
 * Spins until ConfigState reports enabled, then sends one empty message to the activity's handler
 * so the friends screen refreshes.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.ConfigState;

final class FriendsLoadThread extends Thread {
	FriendsLoadThread(FriendsActivity activity) {
		this.activity = activity;
	}

	final FriendsActivity activity;

	@Override
	public final void run() {
		while (true) {
			if (ConfigState.getInstance().enabled) {
				break;
			}
		}

		this.activity.handler.sendMessage(this.activity.handler.obtainMessage());
	}
}
