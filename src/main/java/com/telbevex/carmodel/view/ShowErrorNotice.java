/*
 * Posted on the UI thread when a ServerRequestThread3 request throws; it adds a local voice notice
 * with the network-error string.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;

final class ShowErrorNotice implements Runnable {

	final ServerRequestThread3 owner;

	ShowErrorNotice(ServerRequestThread3 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.addChatItemVoiceNotify(
				"local", owner.activity.getString(R.string.stat_network_error));
	}
}
