package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's own services beside the language server, served by AppServer: the log
 * server (LogUploader) and the feedback service (AppConstants.feedbackUrl), which keep what they
 * are sent in their own store and answer "OK" as the app's code expects (so does the sync of the
 * installed apps, AppConstants.syncAppsUrl), the drives' upload and their score (naviScoreUrl), the user check
 * (AppConstants.validUserUrl), and the app store's
 * server, which serves the app lists (the XML that RecommendedActivity and ApkDetailActivity2
 * read) and their files, and the download server's engines and map apps.
 */
public final class ServiceRules {

	/** The logs uploaded, unpacked, oldest first. */
	public static final List<String> logs = store("standin.logs");
	/** The feedback texts sent, oldest first. */
	public static final List<String> feedback = store("standin.feedback");
	/** The contacts' names sent by the contacts' sync (AudioRules.contact), oldest first. */
	public static final List<String> contacts = store("standin.contacts");
	/** The installed-app lists (JSON) that the daemon synced, oldest first. */
	public static final List<String> appLists = store("standin.appLists");
	/** The drives uploaded (/sync/navi), decrypted: the user's imsi, a space, the JSON; oldest first. */
	public static final List<String> drives = store("standin.drives");

	/**
	 * The app store: one entry a line, name|title|description|package|file name|file size|list.
	 * The title is the app's key, a part of its package name, by which the lists find it.
	 */
	private static final String[] apps = { "车载导航|navi|离线地图导航|com.example.navi|navi.apk|4096|items",
			"路况电台|radio|实时路况播报|com.example.radio|radio.apk|2048|items",
			"飞车|race|竞速游戏|com.example.race|race.apk|3072|games" };
	/** The hot commands that the help screen lists (/soft/hot_command.xml). */
	private static final String[] hotCommands = { "北京天气", "导航到天安门", "我想听晴天", "讲个笑话" };
	/**
	 * The download server's engine packages, zip archives that the app unpacks into its engine
	 * folder: the file name, then the files that EngineManager looks for, each a small placeholder
	 * (the engine itself is the vendor's). The full engine holds the recogniser and voice files and
	 * the voice libraries; the voice pack only the voice libraries.
	 */
	private static final String[][] engines = {
			{ "lingyun_engine.zip", "libENG_XiaoKun.n6.voclib.so", "libfdecode.so", "libgrm_decoder.conf.so",
					"libhci_asr_local_recog.so", "libispkgram_src.dat.so", "libispk_aux.dat.so", "libispk_dnn.dat.so",
					"libispk_g2p.dat.so", "libLetter_XiaoKun.n6.voclib.so", "libXiaoKun.n6.voclib.so",
					"libBaiSong.n6.voclib.so", "libENG_Barron.n6.voclib.so", "libLetter_BaiSong.n6.voclib.so",
					"libLetter_XiXi.n6.voclib.so", "libENG_Xixi.n6.voclib.so", "libXiXi.n6.voclib.so" },
			{ "engine_new3.1.zip", "libBaiSong.n6.voclib.so", "libENG_Barron.n6.voclib.so",
					"libLetter_BaiSong.n6.voclib.so", "libLetter_XiXi.n6.voclib.so", "libENG_Xixi.n6.voclib.so",
					"libXiXi.n6.voclib.so" },
			clockVoices() };
	/** The download server's other files (map apps): file name|file size. */
	private static final String[] files = { "com.google.android.apps.maps_144837.apk|4096", "baiduditu.apk|4096", "samsungTTS.apk|2048",
			"tingtingcenter.apk|2048", "gaode.apk|4096", "tu8.apk|4096" };

	private ServiceRules() {
	}

	/**
	 * A store kept once in the JVM: each Robolectric sandbox loads this class anew, but the server
	 * runs in the one that started it first.
	 */
	@SuppressWarnings("unchecked")
	private static List<String> store(String key) {
		return (List<String>) System.getProperties().computeIfAbsent(key,
				k -> Collections.synchronizedList(new ArrayList<String>()));
	}

	/**
	 * /soft/items.xml: the app list; /soft/games.xml: the games; /soft/items_all.xml: all apps (the
	 * detail screen finds one by its title); /soft/hot_command.xml: the hot commands, one
	 * &lt;command&gt; each; /soft/&lt;file&gt; or /&lt;file&gt;: a file of the store (bytes of its size) or an
	 * engine package.
	 */
	static void soft(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
		if (file.equals("hot_command.xml")) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><commands>");
			for (String command : hotCommands) {
				xml.append("<command>").append(command).append("</command>");
			}
			answer(exchange, xml.append("</commands>").toString());
			return;
		}
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host")
				+ exchange.getHttpContext().getPath();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><items>");
		for (String app : apps) {
			String[] f = app.split("\\|");
			if (file.equals(f[4])) {
				send(exchange, f[5]);
				return;
			}
			if (!file.equals(f[6] + ".xml") && !file.equals("items_all.xml")) {
				continue;
			}
			// The detail screen's parser takes an item once it reads its package_name: that comes last.
			xml.append("<item><name>").append(f[0]).append("</name><title>")
					.append(f[1])
					.append("</title><description>").append(f[2]).append("</description><apk>").append(base)
					.append('/').append(f[4]).append("</apk><size>").append(f[5])
					.append("</size><version>1.0</version><package_name>").append(f[3])
					.append("</package_name></item>");
		}
		for (String[] engine : engines) {
			if (file.equals(engine[0])) {
				send(exchange, zip(engine));
				return;
			}
		}
		for (String stored : files) {
			if (stored.startsWith(file + "|")) {
				send(exchange, stored.substring(file.length() + 1));
				return;
			}
		}
		if (!file.matches("items\\.xml|items_all\\.xml|games\\.xml")) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		answer(exchange, xml.append("</items>").toString());
	}

	/** A stored file: bytes of its size. */
	private static void send(HttpExchange exchange, String size) throws IOException {
		send(exchange, new byte[Integer.parseInt(size)]);
	}

	/**
	 * The hourly announcement's voice pack (/voice/nowtime.zip), which the app unpacks into
	 * TelbeVex/NowTime: a recording an hour, 01.mp3 to 24.mp3 (24 for midnight), each a placeholder.
	 */
	private static String[] clockVoices() {
		String[] pack = new String[25];
		pack[0] = "nowtime.zip";
		for (int hour = 1; hour <= 24; hour++) {
			pack[hour] = String.format("%02d.mp3", hour);
		}
		return pack;
	}

	/** An engine package: a zip archive of its files, each holding its own name. */
	private static byte[] zip(String[] engine) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 1; i < engine.length; i++) {
				zip.putNextEntry(new ZipEntry(engine[i]));
				zip.write(engine[i].getBytes("UTF-8"));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** /user/valid (AppConstants.validUserUrl): a request that names its user (imsi) is a valid user. */
	static void validUser(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		answer(exchange, query != null && query.contains("imsi=") ? "OK" : "Fail");
	}

	/** /sync/apps (AppConstants.syncAppsUrl): the body is the gzip-compressed JSON of the installed apps. */
	static void syncApps(HttpExchange exchange) throws IOException {
		appLists.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), "UTF-8"));
		answer(exchange, "OK");
	}

	/** /car/LogSrv: the body is the gzip-compressed log file. */
	static void log(HttpExchange exchange) throws IOException {
		logs.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), "UTF-8"));
		answer(exchange, "OK");
	}

	/** /feedback: the body is the user's text (and contact, after "|"), in UTF-8. */
	static void feedback(HttpExchange exchange) throws IOException {
		feedback.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		answer(exchange, "OK");
	}

	/**
	 * /sync/navi (AppConstants.syncNaviDataUrl): the body is the gzip-compressed, DES-encrypted JSON
	 * of the recorded drives ({"navis":[{..., "points":[{"speed":m/s, ...}]}]}); they are kept for
	 * the user that the query names (imsi) and answered "1000".
	 */
	static void syncNavi(HttpExchange exchange) throws IOException {
		Matcher imsi = Pattern.compile("(?:^|&)imsi=([^&]+)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
		try {
			String json = new String(desDecrypt(new GZIPInputStream(exchange.getRequestBody()).readAllBytes()), "UTF-8");
			JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("navis"); // the drives, or a fault
			drives.add((imsi.find() ? imsi.group(1) : "") + " " + json);
			answer(exchange, "1000");
		} catch (GeneralSecurityException | RuntimeException e) {
			answer(exchange, "1001");
		}
	}

	/**
	 * /navi/score (AppConstants.naviScoreUrl): the body is the DES-encrypted {"imsi":...}. The score
	 * is the share of all the points that this user has uploaded whose speed is within 60 km/h, in
	 * per cent with one decimal ({"returnCode":1000,"score":"66.7"}); with no point uploaded the
	 * answer is {"returnCode":1001}.
	 */
	static void naviScore(HttpExchange exchange) throws IOException {
		int points = 0;
		int within = 0;
		try {
			String imsi = JsonParser.parseString(new String(desDecrypt(exchange.getRequestBody().readAllBytes()), "UTF-8"))
					.getAsJsonObject().get("imsi").getAsString();
			for (String drive : drives.toArray(new String[0])) {
				if (!drive.startsWith(imsi + " ")) {
					continue;
				}
				for (JsonElement navi : JsonParser.parseString(drive.substring(imsi.length() + 1)).getAsJsonObject()
						.getAsJsonArray("navis")) {
					for (JsonElement point : navi.getAsJsonObject().getAsJsonArray("points")) {
						points++;
						within += point.getAsJsonObject().get("speed").getAsDouble() <= 60 / 3.6 ? 1 : 0;
					}
				}
			}
		} catch (GeneralSecurityException | RuntimeException e) {
			points = 0;
		}
		answer(exchange, points == 0 ? "{\"returnCode\":1001}"
				: String.format(Locale.ROOT, "{\"returnCode\":1000,\"score\":\"%.1f\"}", 100.0 * within / points));
	}

	/**
	 * Decrypts a body as util/DesCipher encrypts it (DES with the app's "s_key"): the key is the
	 * value that CacheKeyLoader stores when the analytics' online config has none (its stand-in's
	 * has none).
	 */
	private static byte[] desDecrypt(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec("S_KEY_PLACEHOLDER".getBytes())));
		return cipher.doFinal(data);
	}

	static void answer(HttpExchange exchange, String reply) throws IOException {
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
