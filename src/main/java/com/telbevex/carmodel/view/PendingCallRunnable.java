package com.telbevex.carmodel.view;

import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

/**
 * Places a call to the stored getCallNum; does nothing when the number is empty.
 */
final class PendingCallRunnable implements Runnable {
	final VoiceSearchActivity activity;

	PendingCallRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			if (FileUtils.isNonEmptyString(this.activity.getCallNum)) {
				// When the Bluetooth call handler is connected, the activity closes before
				// dialing.
				if(VoiceApplication.getInstance().getBtState() && CallHandlerFactory.getHandler().isConnected()){
					this.activity.finish();
				}
				this.activity.callPhone(this.activity.getCallNum,
						this.activity.getCallName);
			}
		} catch (Exception localException) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil2.stackTraceToString(localException));
		}
	}
}
