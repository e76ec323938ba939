/*
 * Holds one recognition upload. Audio written before the connection is ready collects in a memory
 * buffer, and it is sent ahead of later audio once the connection reports ready. The first write
 * starts the connection thread, the first result request starts the send thread, and
 * closeConnection closes on another thread; all of them use this object's fields. startSession
 * must run before any write, since it creates the buffer.
 */
package com.britezo.netsession;

import com.britezo.VoiceApplication;
import com.britezo.common.Analy;
import com.britezo.util.CommonUtil;
import com.britezo.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class NetSession {

	NetworkUtil network = null;

	String resultText = null;
	boolean resultRequested = false;
	boolean initStarted = false;
	ByteArrayOutputStream buffer = null;
	OutputStream output = null;

	public final int writeAudio(byte[] audioData, int length,
			ResultStatus status) {
		int ret = 0;

		// init network
		if (!initStarted) {
			// Only the first write starts connection setup; later writes just check whether it has
			// finished.
			new InitNetworkThread(this, status).start();
		}
		initStarted = true;

		try {
			if (null != network && network.getInitState()) {
				if (null == output) {
					output = network.getOutputStream();
				}

				// Buffered audio is sent before the new chunk, so audio goes out in the order it
				// was written.
				if (buffer.size() > 0) {
					output.write(buffer.toByteArray(), 0, buffer.size());
					buffer = new ByteArrayOutputStream();
				}

				// write data
				output.write(audioData, 0, length);
			} else {
				// Until the connection is ready, audio only accumulates in memory.
				buffer.write(audioData, 0, length);
			}
		} catch (Exception e) {
			Analy.getAnaly().onError(VoiceApplication.getInstance(), "MSC",
					CommonUtil.getExceptionTrace(e));
			ret = -1;
		}

		return ret;
	}

	public final char[] startSession() {
		buffer = new ByteArrayOutputStream();
		Long sessionStartTime = System.currentTimeMillis();
		return sessionStartTime.toString().toCharArray();
	}

	public final char[] getResult(ResultStatus status) {
		char[] ret = null;

		if (!resultRequested) {
			status.setErrorCode(0);
			// Only the first poll starts the send; later polls just check whether resultText has
			// been filled in.
			new SendDataThread(this, status).start();
		}

		resultRequested = true;

		if (null != resultText) {
			// Status 5 means a result is available and 2 means it is still pending. The error code
			// is reset to 0 only on the first poll.
			status.setStatus(5);
			ret = resultText.toCharArray();
		} else {
			status.setStatus(2);
		}

		return ret;
	}

	public final int closeConnection() {
		new Thread(new CloseConnectionTask(this)).start();

		return 0;
	}

}
