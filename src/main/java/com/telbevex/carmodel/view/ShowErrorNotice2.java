/*
 * Posted on the UI thread when a ServerRequestThread22 request throws; it adds a local voice
 * notice with the network-error string.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;

final class ShowErrorNotice2 implements Runnable {

	final ServerRequestThread22 owner;

	ShowErrorNotice2(ServerRequestThread22 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.activity.addChatItemVoiceNotify("local", owner.activity.getString(R.string.stat_network_error));
	}
}
