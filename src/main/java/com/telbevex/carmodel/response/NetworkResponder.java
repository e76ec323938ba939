/*
 * Online responder. Normally it sends the text to the NLP service on a NetworkRequestThread and
 * returns "" at once, and the reply arrives later through the callback. If the previous reply set
 * a pending command type, the next text is turned locally into a command of that type and
 * delivered at once.
 */
package com.telbevex.carmodel.response;

import android.content.Context;
import android.os.Handler;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public final class NetworkResponder extends ResponseHandler {
	private static NetworkResponder instance = null;
	private static Object lock = new Object();
	int pendingType = 0;
	private NetworkTask worker = null;

	public static NetworkResponder getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new NetworkResponder(context);
			}
		}
		return instance;
	}

	final Handler mainHandler = new Handler();

	private NetworkResponder(Context context) {
		super(context);
	}

	@Override
	public final String respond(String message) {
		String str = "";
		try {
			boolean needPost = false;
			if (pendingType != 0) {
				str = CommonUtil2.buildCommandJson(context, pendingType, message).toString();
				// The pending type is cleared after one use, so only the text right after such a
				// reply is handled this way.
				pendingType = 0;
			} else {
				needPost = true;
			}

			if (needPost) {
				new NetworkRequestThread(this, message).start();
			} else {
				listener.onErrorMessage(str);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), tag, CommonUtil2.stackTraceToString(e));
		}
		return str;
	}
}
