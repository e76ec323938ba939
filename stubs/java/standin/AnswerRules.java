package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's answer servers, served by AppServer: the weather service
 * (AppConstants.WEATHER_URL_PREFIX, the three-day forecast, and WEATHER_INDEX_URL_PREFIX, the
 * day's index) answered from a small per-city table of its own by the city code that the language
 * server names for a city; the language server's answers to questions (talk, Knowledge,
 * print_message, translate) from a question-and-answer table of its own, and its news and jokes
 * from small lists of its own, and the pages of stocks, novels, pictures, TV series and top-ups,
 * which it serves itself (/pages); and the question-and-answer service (AppConstants.qaServiceUrl),
 * which records the votes and collects that it is sent.
 */
public final class AnswerRules {

	/** The requests that /qa took, oldest first, as their JSON. */
	public static final List<String> qa = store("standin.qa");

	private AnswerRules() {
	}

	/** A store kept once in the JVM (each Robolectric sandbox loads this class anew). */
	@SuppressWarnings("unchecked")
	private static List<String> store(String key) {
		return (List<String>) System.getProperties().computeIfAbsent(key,
				k -> Collections.synchronizedList(new ArrayList<String>()));
	}

	/** The question-and-answer table, one row a question: the question, its command, the answer. */
	private static final String[][] ANSWERS = { { "你好", "talk", "你好，有什么可以帮你的吗" },
			{ "你叫什么名字", "talk", "我是你的车载语音助手" },
			{ "珠穆朗玛峰有多高", "Knowledge", "珠穆朗玛峰海拔8848.86米，是世界最高峰" },
			{ "中国的首都是哪里", "Knowledge", "中国的首都是北京" },
			{ "你会做什么", "print_message", "我可以打电话、发短信、查天气、导航和放音乐" } };

	/** The words that "X用英语怎么说" and "翻译X" know, each with its English. */
	private static final String[] WORDS = { "苹果", "apple", "汽车", "car", "谢谢", "thank you" };

	/**
	 * The reply's fields for a question that the table holds (answer_id "a" and question_id "q"
	 * with the row's number), or a translation that the word list holds; else null.
	 */
	static Map<String, String> answer(String asr) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String word = asr.replaceFirst("^翻译(一下)?", "").replaceFirst("(用英语|用英文|的英文)(怎么说|是什么)?$", "");
		for (int i = 0; i < WORDS.length && !word.equals(asr); i += 2) {
			if (WORDS[i].equals(word)) {
				fields.put("command", "translate");
				fields.put("asr_txt", asr);
				fields.put("target", WORDS[i + 1]);
				return fields;
			}
		}
		for (int i = 0; i < ANSWERS.length; i++) {
			if (ANSWERS[i][0].equals(asr.replaceFirst("[吗呢啊]$", ""))) {
				fields.put("command", ANSWERS[i][1]);
				fields.put("asr_txt", asr);
				fields.put("resp_txt", ANSWERS[i][2]);
				fields.put("detail", ANSWERS[i][2]);
				fields.put("answer_id", "a" + (i + 1));
				fields.put("question_id", "q" + (i + 1));
				return fields;
			}
		}
		return urls(asr);
	}

	/**
	 * Stocks ("X的股票"), novels ("看小说X"), pictures ("X的图片") and TV series ("看电视剧X")
	 * answered with the address of a page on this stand-in (/pages/kind?q=X);
	 * "什么是X" / "X是什么" (unknown) with an answer that sends the user to the app's search.
	 */
	private static Map<String, String> urls(String asr) {
		String[][] kinds = { { "stock", "(.+?)的?(股票|股价)" }, { "novels", "(?:看|读)小说(.*)" },
				{ "pic", "(.+?)的(?:图片|照片)" }, { "tvs", "(?:看|播放)电视剧(.*)" }, { "unknown", "什么是(.+)|(.+)是什么" } };
		for (String[] kind : kinds) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile(kind[1]).matcher(asr);
			if (m.matches()) {
				Map<String, String> fields = new LinkedHashMap<String, String>();
				fields.put("command", kind[0]);
				fields.put("asr_txt", asr);
				String q = m.group(1) != null ? m.group(1) : m.group(2);
				if ("unknown".equals(kind[0])) {
					fields.put("resp_txt", "为您搜索“" + q + "”");
				} else {
					fields.put("url", pageUrl(kind[0], q));
				}
				return fields;
			}
		}
		return null;
	}

	/** The address of this stand-in's page of the kind for what was asked for (/pages/kind?q=X). */
	static String pageUrl(String kind, String q) {
		return System.getProperty("carmodel.server", "http://127.0.0.1:8080") + "/pages/" + kind + "?q="
				+ java.net.URLEncoder.encode(q, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** /pages/kind?q=X: a small page that names what was asked for. */
	static void page(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String text = exchange.getRequestURI().getPath().replaceFirst(".*/pages/", "") + " "
				+ (query == null ? "" : query.replaceFirst("^q=", "")).replaceAll("[<&>]", "");
		byte[] body = ("<html><head><title>" + text + "</title></head><body><p>" + text + "</p></body></html>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The news list: title, digest. */
	private static final String[][] NEWS = { { "城市新增公交线路", "本周起三条新公交线路开通运营。" },
			{ "高速公路春运安排公布", "节假日期间小型客车免收通行费。" }, { "新能源汽车销量增长", "上月新能源汽车销量同比增长三成。" },
			{ "气象台发布降温预报", "本周后半段气温将明显下降。" }, { "图书馆延长开放时间", "周末开放至晚上九点。" } };

	/** The jokes. */
	private static final String[] JOKES = { "老师：你为什么迟到？学生：因为路上有个牌子写着“学校到了，慢行”。",
			"儿子：爸爸，我考了一百分！爸爸：哪一科？儿子：语文四十，数学六十。",
			"顾客：这汤里有只苍蝇！服务员：请小声点，别人也会要的。" };

	/** joke_msgs of a news or joke reply: the list's items (joke_msg and, for news, msg_digest). */
	static String list(String command) {
		StringBuilder list = new StringBuilder("[");
		int size = "news".equals(command) ? NEWS.length : JOKES.length;
		for (int i = 0; i < size; i++) {
			list.append(i > 0 ? "," : "").append("{\"joke_msg\":\"")
					.append("news".equals(command) ? NEWS[i][0] + "\",\"msg_digest\":\"" + NEWS[i][1] : JOKES[i]).append("\"}");
		}
		return list.append(']').toString();
	}

	/**
	 * /qa: the gzipped JSON request of a vote (action upAnswer or downAnswer, answerId) or a
	 * collect (action bookAnswerByQuestion, question, answerBody), kept in qa; the result is "ok"
	 * for a vote on an answer of the table and for a collect with a question, else "fail".
	 */
	static void qa(HttpExchange exchange) throws IOException {
		String body = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), "UTF-8");
		String action = field(body, "action");
		String id = field(body, "answerId");
		boolean ok = action.matches("upAnswer|downAnswer") && id.matches("a\\d+")
				&& Integer.parseInt(id.substring(1)) <= ANSWERS.length
				|| "bookAnswerByQuestion".equals(action) && field(body, "question").length() > 0;
		if (ok) {
			qa.add(body);
		}
		send(exchange, "{\"result\":\"" + (ok ? "ok" : "fail") + "\"}");
	}

	/** The weather table, one city a row: name, code, then weather, temperature and wind of 3 days, and the day's advice. */
	private static final String[][] CITIES = {
			{ "北京", "101010100", "晴", "多云", "阴", "5℃~-4℃", "6℃~-3℃", "4℃~-5℃", "北风3级", "北风2级", "微风",
					"天气寒冷，外出请穿羽绒服" },
			{ "上海", "101020100", "多云", "小雨", "阴转多云", "12℃~6℃", "10℃~5℃", "11℃~4℃", "东风2级", "东北风3级", "微风",
					"天气较凉，请穿外套" },
			{ "南京", "101190101", "阴", "中雨", "多云", "10℃~3℃", "8℃~2℃", "9℃~1℃", "东风3级", "东风4级", "北风2级",
					"有雨，出门请带伞" } };

	/** The code of the city named ("北京市" names "北京"), or "" for a city that the table doesn't hold. */
	static String cityCode(String city) {
		for (String[] row : CITIES) {
			if (row[0].equals(city.replaceFirst("市$", ""))) {
				return row[1];
			}
		}
		return "";
	}

	/**
	 * /weather/forecast?cityId=code: {"forecast":{city, date_y, week, weather1..3, temp1..3,
	 * wind1..3}} from today's date; /weather/index?city=code: {"weatherinfo":{city, weather1,
	 * temp1, wind1, index_d}}. An unknown code is not found.
	 */
	static void weather(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String code = query == null ? "" : query.replaceFirst("^(cityId|city)=", "");
		String[] row = null;
		for (String[] city : CITIES) {
			row = city[1].equals(code) ? city : row;
		}
		if (row == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		LocalDate today = LocalDate.now();
		StringBuilder json = new StringBuilder("{\"city\":\"" + row[0] + "\"");
		if (exchange.getRequestURI().getPath().endsWith("/index")) {
			json.append(",\"weather1\":\"" + row[2] + "\",\"temp1\":\"" + row[5] + "\",\"wind1\":\"" + row[8]
					+ "\",\"index_d\":\"" + row[11] + "\"}");
			send(exchange, "{\"weatherinfo\":" + json + "}");
			return;
		}
		json.append(",\"date_y\":\"" + today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth()
				+ "日\",\"week\":\"周" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1) + "\"");
		for (int d = 1; d <= 3; d++) {
			json.append(",\"weather" + d + "\":\"" + row[1 + d] + "\",\"temp" + d + "\":\"" + row[4 + d]
					+ "\",\"wind" + d + "\":\"" + row[7 + d] + "\"");
		}
		send(exchange, "{\"forecast\":" + json + "}}");
	}

	/** The text of a string field of a flat JSON object, unescaped as far as \" and \\, or "". */
	private static String field(String json, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"((\\\\.|[^\"\\\\])*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
	}

	private static void send(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
