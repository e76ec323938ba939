package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the recognition server (SysConst.REC_URL), served by AppServer: a session POSTs its
 * Speex audio there and the answer is the recognised text. There is no recogniser here, so the
 * line that the server "hears" is the one handed to hear() in place of a speaker; the answer
 * hands it out once (later sessions hear nothing, an empty text).
 */
public final class RecRules {

	private static String heard = "";

	private RecRules() {
	}

	/** The line that the next session hears. */
	public static synchronized void hear(String line) {
		heard = line;
	}

	/** /rec: reads the session's audio and answers the heard line in UTF-8. */
	static void rec(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		byte[] body;
		synchronized (RecRules.class) {
			body = heard.getBytes("UTF-8");
			heard = "";
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
