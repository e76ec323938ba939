package com.britezo.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP POST of a recognition session: the audio is written to the request body while it is
 * recorded, and the recognised text is the response body.
 */
public final class NetworkUtil {

	private final String url;
	private boolean chunk = false;
	private volatile boolean initState = false;
	private HttpURLConnection connection;
	private OutputStream output;

	public NetworkUtil(String url) {
		this.url = url;
	}

	/** Chunked sending, so the body can be written before its length is known. */
	public void setChunk(boolean chunk) {
		this.chunk = chunk;
	}

	/** Opens the connection and its request body; getInitState is true afterwards. */
	public void init() throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		if (chunk) {
			connection.setChunkedStreamingMode(0);
		}
		output = connection.getOutputStream();
		initState = true;
	}

	public boolean getInitState() {
		return initState;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	/** Ends the request body and returns the response body as UTF-8 text. */
	public String sendData() throws IOException {
		output.flush();
		output.close();
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	public void close() {
		initState = false;
		if (connection != null) {
			connection.disconnect();
		}
	}
}
