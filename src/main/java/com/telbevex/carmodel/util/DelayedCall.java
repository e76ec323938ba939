package com.telbevex.carmodel.util;

import android.content.Context;

/**
 * Dials a number once the handler runs it, later than at once when Bluetooth audio was on.
 */
final class DelayedCall implements Runnable {

	private final CallMgr callMgr;
	private final String number;
	private final Context context;

	DelayedCall(CallMgr callMgr, String number, Context context) {
		this.callMgr = callMgr;
		this.number = number;
		this.context = context;
	}

	@Override
	public final void run() {
		callMgr.makeCall(context, number);
	}
}
