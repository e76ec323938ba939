/*
 * Handler on the looper of the thread that created it; any message refreshes FriendsActivity's
 * title first, then its list.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

final class FriendsHandler extends Handler {
	FriendsHandler(FriendsActivity activity) {
		this.activity = activity;
	}

	final FriendsActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		FriendsActivity.updateTitle(activity);
		FriendsActivity.refreshList(activity);
	}
}
