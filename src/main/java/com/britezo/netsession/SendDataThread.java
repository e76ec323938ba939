/*
 * Sends a session's audio and fetches the result text in the background. It waits for the
 * connection to exist and then to be ready, flushes the buffered audio, and calls sendData. A
 * timeout or any other failure is reported and sets error code -1 in the shared holder.
 */
package com.britezo.netsession;

import com.britezo.VoiceApplication;
import com.britezo.common.Analy;
import com.britezo.util.CommonUtil;

import java.io.ByteArrayOutputStream;

final class SendDataThread extends Thread {

	final NetSession owner;
	private ResultStatus result;

	public SendDataThread(NetSession netSession, ResultStatus status) {
		super();
		owner = netSession;

		result = status;
	}

	@Override
	public final void run() {
		try {

			// The poll budget counts 100 ms steps: 50 polls, or 150 with auto-connect, which is
			// about 5 s or 15 s in all.
			int timeout = 50;

			if (VoiceApplication.getInstance().isAutoConn())
				timeout *= 3;

			// The network may still be being created; waiting for it uses the same poll budget.
			int i = 0;
			// i carries into the second loop: with a budget of 50, if the connection took 30 polls
			// to appear, only about 20 remain for it to become ready.
			for (; null == owner.network; i++) {
				Thread.sleep(100);

				if (i >= timeout)
					throw new Exception("init network timeout! " + (100
							* timeout));
			}

			if (null != owner.network) {
				for (;; i++) {
					if (owner.network.getInitState()) {
						if (null == owner.output) {
							owner.output = owner.network.getOutputStream();
						}

						if (owner.buffer.size() > 0) {
							owner.output.write(owner.buffer.toByteArray(), 0,
									owner.buffer.size());
							owner.buffer = new ByteArrayOutputStream();
						}

						// Stores the result text where NetSession.getResult finds it on a later
						// poll.
						owner.resultText = owner.network.sendData();
						break;
					}

					Thread.sleep(100);

					// The message gives the whole budget in milliseconds, for example 5000 for 50
					// polls.
					if (i >= timeout)
						throw new Exception("init network timeout! " + (100
								* timeout));
				}
			}
		} catch (Exception e) {
			Analy.getAnaly().onError(VoiceApplication.getInstance(), "MSC",
					CommonUtil.getExceptionTrace(e));
			result.setErrorCode(-1);
		}
	}

}
