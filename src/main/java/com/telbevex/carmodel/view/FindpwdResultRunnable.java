/*
 * Posted by FindpwdRequestThread through runOnUiThread; shows the chosen string resource as a
 * toast, reaching the activity through the thread's activity field.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.util.ToastUtil;

final class FindpwdResultRunnable implements Runnable {
	FindpwdResultRunnable(FindpwdRequestThread requestThread,
			int stringId) {
		this.requestThread = requestThread;
		this.stringId = stringId;
	}

	final FindpwdRequestThread requestThread;
	private final int stringId;

	@Override
	public final void run() {
		ToastUtil.showToast(requestThread.activity, stringId);
	}
}
