package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own servers (AppConstants.SERVER), which can't be had: a small HTTP
 * server on the loopback address, JDK only. It serves the language server at /nlp
 * (AppConstants.nlpServiceUrl): the POST body is the user's text in UTF-8, the query string is the
 * one that NetworkUtil2.connect builds (imsi, tel, city_name, token, ...), and the reply is the
 * command JSON that NlpRules computes from the text.
 * Run it alone with main, or in-process (Start and the tests) with start().
 */
public final class AppServer {

	private static HttpServer server = null;

	private AppServer() {
	}

	/** Starts the stand-in where the app's setting AppConstants.SERVER points, once. */
	public static synchronized void start() throws IOException {
		start(com.telbevex.carmodel.common.AppConstants.SERVER);
	}

	/**
	 * Listens on the loopback address at the port of the given base address. A port that is
	 * already taken is taken to be this stand-in, started earlier in the same run (another test
	 * sandbox) or alone.
	 */
	static synchronized void start(String base) throws IOException {
		if (server != null) {
			return;
		}
		URI uri = URI.create(base);
		int port = uri.getPort() > 0 ? uri.getPort() : 80;
		String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/$", "");
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext(path + "/nlp", AppServer::nlp);
		server.createContext(path + "/weather", AnswerRules::weather);
		server.createContext(path + "/qa", AnswerRules::qa);
		server.createContext(path + "/pages", AnswerRules::page);
		server.createContext(path + "/car/LogSrv", ServiceRules::log);
		server.createContext(path + "/feedback", ServiceRules::feedback);
		server.createContext(path + "/lbs", Places::lbs);
		server.createContext(path + "/dianping", Places::businesses);
		server.createContext(path + "/soft", ServiceRules::soft);
		server.createContext(path + "/", ServiceRules::soft);
		server.createContext(path + "/tts/audio", AudioRules::audio);
		server.createContext(path + "/tts/audio2", AudioRules::contact);
		server.createContext(path + "/user/valid", ServiceRules::validUser);
		server.createContext(path + "/sync/apps", ServiceRules::syncApps);
		server.createContext(path + "/sync/navi", ServiceRules::syncNavi);
		server.createContext(path + "/navi/score", ServiceRules::naviScore);
		server.createContext(path + "/rec", RecRules::rec);
		server.createContext(path + "/music", NlpRules::lyric);
		server.createContext(path + "/MusicService", NlpRules::musicSearch);
		server.createContext(path + "/busi", AccountRules::account);
		server.createContext(path + "/service", AccountRules::account);
		server.start();
	}

	/** Runs the stand-in alone at the address of the system property carmodel.server. */
	public static void main(String[] args) throws IOException {
		String base = System.getProperty("carmodel.server", "http://127.0.0.1:8080");
		start(base);
		System.out.println("Stand-in server at " + base + "; stop it with Ctrl-C");
	}

	private static void nlp(HttpExchange exchange) throws IOException {
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String text = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		// Every request names its user (connect sends imsi=si<IMSI> or imsi=w<weibo uid>).
		String reply = query.containsKey("imsi") ? NlpRules.reply(text, query) : "{\"command\":\"fail\"}";
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}
}
