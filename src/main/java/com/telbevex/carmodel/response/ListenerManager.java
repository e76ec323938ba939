/*
 * Keeps the app's recognizer callback and routes each recognized text to the responder chosen by
 * ResponderFactory, after attaching that callback to it. Null or empty text is answered with a
 * print_message error. The first silence asks the user to speak again, and later silences report
 * that no speech was detected. Real text resets the count and goes to respond.
 */
package com.telbevex.carmodel.response;

import android.content.Context;
import android.os.Handler;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.recognition.RecognizerCallback;

public final class ListenerManager implements ResponseListener {
	private static ResponseListener instance = null;
	private static Object lock = new Object();

	public static ResponseListener getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new ListenerManager(context);
			}
		}
		return instance;
	}

	private RecognizerCallback callListener = null;
	private Context context = null;

	private ListenerManager(Context context) {
		this.context = context;
	}

	Handler handler = new Handler();
	private boolean active = false;

	@Override
	public void setCallListener(RecognizerCallback callListener) {
		this.callListener = callListener;
	}

	@Override
	public void submitText(String msg) {
		ResponseHandler h = ResponderFactory.getInstance().create(context);

		h.listener = callListener;

		h = ResponderFactory.getInstance().create(context);

		h.listener.onStop();

		if (msg == null) {
			String reply = null;
			// silenceCount lives on the responder. It goes from 0 to 1 on the first silence and
			// stays at 1 until text arrives, so later silences use "1" as asr_txt.
			if (h.silenceCount > 0) {
				reply = h.buildMessage(h.silenceCount + "", h.context.getString(R.string.str_no_speech_detected));
			} else {
				reply = h.buildMessage(h.silenceCount + "", h.context.getString(R.string.err_speech_what));
				h.silenceCount++;

			}
			h.listener.onErrorMessage(reply);
		} else if (msg != null && msg.length() == 0) {
			String reply = null;
			if (h.silenceCount > 0) {
				reply = h.buildMessage(h.silenceCount + "", h.context.getString(R.string.str_no_speech_detected));
			} else {
				reply = h.buildMessage(h.silenceCount + "", h.context.getString(R.string.err_speech_what));
				h.silenceCount++;
			}
			h.listener.onErrorMessage(reply);
		} else {
			h.silenceCount = 0;
			h.respond(msg);
		}
	}
}
