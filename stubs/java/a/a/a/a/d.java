// Stand-in for the obfuscated WebSocket client library's a.a.a.a.d (its connection; the library is
// not served by any registry): a small RFC 6455 client over java.net sockets.
package a.a.a.a;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLSocketFactory;

/**
 * A WebSocket connection to a ws:// or wss:// URI. Text messages are sent and received; binary
 * messages are dropped. The events go to the handler on a reader thread.
 */
public class d {
	private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

	private final SecureRandom random = new SecureRandom();
	private volatile Socket socket;
	private volatile OutputStream out;
	private volatile boolean open;
	private boolean closeSent;

	/** Starts connecting; the handler then hears of the opening, or of the failure as a close. */
	public void a(String uri, final h handler, v options) throws g {
		final URI target;
		try {
			target = new URI(uri);
		} catch (URISyntaxException e) {
			throw new g("bad uri: " + uri);
		}
		if (!("ws".equals(target.getScheme()) || "wss".equals(target.getScheme())) || target.getHost() == null) {
			throw new g("not a websocket uri: " + uri);
		}
		if (socket != null) {
			throw new g("already connected");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				read(target, handler);
			}
		}, "websocket").start();
	}

	/** Whether the connection is open. */
	public boolean a() {
		return open;
	}

	/** Closes the connection normally; the handler hears of the close. */
	public void b() {
		try {
			send(8, new byte[] { 0x03, (byte) 0xe8 });
		} catch (IOException e) {
			close();
		}
	}

	/** Sends a text message; nothing is sent while the connection is not open. */
	public void a(String message) {
		try {
			send(1, message.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Log.w("WebSocket", "send failed", e);
			close();
		}
	}

	private synchronized void send(int opcode, byte[] payload) throws IOException {
		if (!open || closeSent) {
			return;
		}
		closeSent = opcode == 8;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x80 | opcode);
		int length = payload.length;
		if (length < 126) {
			frame.write(0x80 | length);
		} else if (length < 65536) {
			frame.write(0x80 | 126);
			frame.write(length >>> 8);
			frame.write(length);
		} else {
			frame.write(0x80 | 127);
			for (int shift = 56; shift >= 0; shift -= 8) {
				frame.write((int) ((long) length >>> shift));
			}
		}
		byte[] mask = new byte[4];
		random.nextBytes(mask);
		frame.write(mask, 0, 4);
		for (int i = 0; i < length; i++) {
			frame.write(payload[i] ^ mask[i & 3]);
		}
		out.write(frame.toByteArray());
		out.flush();
	}

	/** Connects, shakes hands and reads frames until the connection ends. */
	private void read(URI target, h handler) {
		int code = 1006;
		String reason = null;
		try {
			boolean tls = "wss".equals(target.getScheme());
			int port = target.getPort() != -1 ? target.getPort() : tls ? 443 : 80;
			socket = tls ? SSLSocketFactory.getDefault().createSocket(target.getHost(), port)
					: new Socket(target.getHost(), port);
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = socket.getOutputStream();
			byte[] nonce = new byte[16];
			random.nextBytes(nonce);
			String key = Base64.encodeToString(nonce, Base64.NO_WRAP);
			String path = target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath();
			String request = "GET " + path + (target.getRawQuery() != null ? "?" + target.getRawQuery() : "")
					+ " HTTP/1.1\r\nHost: " + target.getHost() + (target.getPort() != -1 ? ":" + port : "")
					+ "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: " + key
					+ "\r\nSec-WebSocket-Version: 13\r\n\r\n";
			out.write(request.getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			String status = readLine(in);
			if (!status.startsWith("HTTP/1.1 101")) {
				throw new IOException("handshake refused: " + status);
			}
			String accept = null;
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
				if (line.toLowerCase().startsWith("sec-websocket-accept:")) {
					accept = line.substring(21).trim();
				}
			}
			byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
			if (!Base64.encodeToString(digest, Base64.NO_WRAP).equals(accept)) {
				throw new IOException("handshake not accepted");
			}
			open = true;
			handler.a();
			ByteArrayOutputStream message = new ByteArrayOutputStream();
			int messageOpcode = 0;
			while (true) {
				int head = in.readUnsignedByte();
				int second = in.readUnsignedByte();
				long length = second & 0x7f;
				if (length == 126) {
					length = in.readUnsignedShort();
				} else if (length == 127) {
					length = in.readLong();
				}
				if (length < 0 || length > Integer.MAX_VALUE) {
					throw new IOException("frame too long");
				}
				byte[] mask = null;
				if ((second & 0x80) != 0) {
					mask = new byte[4];
					in.readFully(mask);
				}
				byte[] payload = new byte[(int) length];
				in.readFully(payload);
				for (int i = 0; mask != null && i < payload.length; i++) {
					payload[i] ^= mask[i & 3];
				}
				int opcode = head & 0x0f;
				if (opcode == 8) {
					code = payload.length >= 2 ? (payload[0] & 0xff) << 8 | payload[1] & 0xff : 1005;
					reason = payload.length > 2 ? new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8) : null;
					send(8, payload.length >= 2 ? new byte[] { payload[0], payload[1] } : new byte[0]);
					break;
				} else if (opcode == 9) {
					send(10, payload);
				} else if (opcode != 10) {
					if (opcode != 0) {
						messageOpcode = opcode;
					}
					message.write(payload, 0, payload.length);
					if ((head & 0x80) != 0) {
						if (messageOpcode == 1) {
							handler.a(new String(message.toByteArray(), StandardCharsets.UTF_8));
						}
						message.reset();
					}
				}
			}
		} catch (IOException | NoSuchAlgorithmException e) {
			reason = e.toString();
		} finally {
			close();
		}
		handler.a(code, reason);
	}

	private static String readLine(DataInputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c == -1) {
				throw new IOException("connection closed during handshake");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private void close() {
		open = false;
		Socket s = socket;
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
