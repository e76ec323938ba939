/*
 * A Runnable that adds a local not-found notice naming the activity's callName, which is read when
 * the task runs, not when it is posted.
 */
package com.telbevex.carmodel.view;

final class NotFoundNotifier implements Runnable {
	final NearbySearchThread owner;

	NotFoundNotifier(NearbySearchThread nearbysearchthread) {
		owner = nearbysearchthread;
	}

	@Override
	public void run() {
		owner.parent.activity.addChatItemVoiceNotify("local", "未找到附近的"
				+ owner.parent.activity.callName);
	}
}
