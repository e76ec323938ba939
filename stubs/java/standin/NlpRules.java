package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the understanding of the app's language server (AppConstants.nlpServiceUrl): from
 * the user's text, by rules, the command JSON that VoiceSearchActivity.parseResult and
 * parseCommand read ("command", "asr_txt" and the fields of that command). Each command family
 * has one method that returns the reply's fields, or null when the text isn't of that family;
 * a text that no family understands gets "NOTHING". A new family goes beside the others, and reply
 * asks it in its turn.
 */
final class NlpRules {

	private NlpRules() {
	}

	/** Phone settings that "打开/关闭 X" switches, with the app's codes for them. */
	private static final Map<String, String> SETTINGS = new HashMap<String, String>();
	/** Phone functions that "打开 X" opens, with the app's codes for them. */
	private static final Map<String, String> FUNCTIONS = new HashMap<String, String>();
	static {
		String[] settings = { "蓝牙", "BLUETOOTH", "网络", "NET", "上网", "NET", "WIFI", "WIFI", "GPS", "GPS",
				"飞行模式", "FLY_MODE", "振动", "SHOCK", "铃声", "RING", "移动数据", "GPRS" };
		String[] functions = { "通讯录", "ADDR_BOOK", "电话本", "ADDR_BOOK", "联系人", "ADDR_BOOK", "计算器", "CALCUTE",
				"日历", "CALENDAR", "相机", "CAMERA", "照相机", "CAMERA", "电子邮件", "EMAIL", "通话记录", "CALL_RECORDS",
				"短信", "SMS", "短消息", "SMS", "相册", "PIC", "图库", "PIC" };
		for (int i = 0; i < settings.length; i += 2) {
			SETTINGS.put(settings[i], settings[i + 1]);
		}
		for (int i = 0; i < functions.length; i += 2) {
			FUNCTIONS.put(functions[i], functions[i + 1]);
		}
	}

	/** The reply JSON for one text. */
	static String reply(String text) {
		String asr = text.trim().replaceAll("[。，！？!?.,\\s]+$", "");
		Map<String, String> fields = confirm(asr);
		if (fields == null) {
			fields = music(asr);
		}
		if (fields == null) {
			fields = memo(asr);
		}
		if (fields == null) {
			fields = contacts(asr);
		}
		if (fields == null) {
			fields = messages(asr);
		}
		if (fields == null) {
			fields = call(asr);
		}
		if (fields == null) {
			fields = sms(asr);
		}
		if (fields == null) {
			fields = sns(asr);
		}
		if (fields == null) {
			fields = own(asr);
		}
		if (fields == null) {
			fields = calculate(asr);
		}
		if (fields == null) {
			fields = when(asr);
		}
		if (fields == null) {
			fields = weather(asr);
		}
		if (fields == null) {
			fields = web(asr);
		}
		if (fields == null) {
			fields = map(asr);
		}
		if (fields == null) {
			fields = startNavi(asr);
		}
		if (fields == null) {
			fields = trip(asr);
		}
		if (fields == null) {
			fields = pages(asr);
		}
		if (fields == null) {
			fields = app(asr);
		}
		if (fields == null) {
			fields = volume(asr);
		}
		if (fields == null) {
			fields = brightness(asr);
		}
		if (fields == null) {
			fields = AnswerRules.answer(asr);
		}
		if (fields == null) {
			fields = command("NOTHING", asr);
		}
		return toJson(fields);
	}

	/**
	 * The reply for one request with its query: while the app takes down an SMS (asr_type=sms)
	 * the text is dictation ("talk") unless it confirms or cancels; a balance query names the SMS
	 * code of the SIM's operator (imsi=si<IMSI>), a top-up (add_balance) the page of that
	 * operator's top-up (/pages); a weather question that names no city takes the request's
	 * (city_name); any other text goes to reply(text).
	 */
	static String reply(String text, Map<String, String> query) {
		String asr = text.trim().replaceAll("[。，！？!?.,\\s]+$", "");
		if ("sms".equals(query.get("asr_type"))) {
			Map<String, String> fields = confirm(asr);
			return toJson(fields != null ? fields : command("talk", asr));
		}
		String imsi = query.containsKey("imsi") ? query.get("imsi").replaceFirst("^si", "") : "";
		String mnc = imsi.length() >= 5 ? imsi.substring(3, 5) : "";
		// China Mobile (00, 02, 04, 07, 08) unless the SIM is Unicom's or Telecom's
		String operator = mnc.matches("01|06|09") ? "中国联通" : mnc.matches("03|05|11") ? "中国电信" : "中国移动";
		if (asr.matches("(查|查询)?(话费|余额|话费余额)(查询)?|查一下话费|还有多少话费")) {
			String code = "中国联通".equals(operator) ? "{\"phone_num\":\"10010\",\"msg_code\":\"CXHF\"}"
					: "中国电信".equals(operator) ? "{\"phone_num\":\"10001\",\"msg_code\":\"102\"}"
					: "{\"phone_num\":\"10086\",\"msg_code\":\"YE\"}";
			Map<String, String> fields = command("query_sms", asr);
			fields.put("type", "query_balance");
			return toJson(fields).replaceFirst("}$", ",\"command_list\":[" + code + "]}");
		}
		String good = "shop".equals(query.get("asr_type")) ? asr : after(asr, "我要买", "我想买", "帮我买", "购买");
		if (good != null && good.length() > 0) {
			return shop(asr, good);
		}
		Map<String, String> music = music(asr);
		if (music != null && "music".equals(music.get("command"))) {
			return toJson(music).replaceFirst("}$", ",\"more_music\":" + songs(music) + "}");
		}
		if (asr.matches("(我要看|我想看|看看?)?美女(图片|照片)?")) {
			return pictures(asr);
		}
		Map<String, String> page = pages(asr);
		if (page != null && page.containsKey("first_row")) {
			String json = toJson(page);
			return json.substring(0, json.length() - 1) + ",\"joke_msgs\":" + AnswerRules.list(page.get("command")) + "}";
		}
		if (page != null && "add_balance".equals(page.get("command"))) {
			page.put("web_url", AnswerRules.pageUrl("add_balance", operator + "话费充值"));
			return toJson(page);
		}
		Map<String, String> weather = weather(asr);
		if (weather != null && weather.get("city").isEmpty() && query.containsKey("city_name")) {
			// connect encodes the city twice; the query was decoded once
			weather.put("city", URLDecoder.decode(query.get("city_name"), java.nio.charset.StandardCharsets.UTF_8));
			weather.put("weather_code", AnswerRules.cityCode(weather.get("city")));
			return toJson(weather);
		}
		return reply(text);
	}

	/** The stand-in's own small music catalogue: name, singer, album (addresses under SERVER/music/, where only lyrics are served). */
	private static final String[][] SONGS = { { "夜空", "林晓", "星河" }, { "海风", "林晓", "星河" },
			{ "归途", "陈明", "远方" } };

	/** The catalogue's songs of the singer and with the name asked for (either may be absent), as more_music. */
	static String songs(Map<String, String> music) {
		String singer = music.containsKey("singer") ? music.get("singer") : "";
		String name = music.containsKey("music_name") ? music.get("music_name") : "";
		StringBuilder list = new StringBuilder("[");
		for (int i = 0; i < SONGS.length; i++) {
			if (SONGS[i][0].contains(name) && SONGS[i][1].contains(singer)) {
				Map<String, String> song = new LinkedHashMap<String, String>();
				song.put("name", SONGS[i][0]);
				song.put("singer", SONGS[i][1]);
				song.put("album", SONGS[i][2]);
				song.put("mp3", System.getProperty("carmodel.server", "http://127.0.0.1:8080") + "/music/" + (i + 1) + ".mp3");
				song.put("duration", "04:00");
				song.put("lrcUrl", System.getProperty("carmodel.server", "http://127.0.0.1:8080") + "/music/" + (i + 1) + ".lrc");
				list.append(list.length() > 1 ? "," : "").append(toJson(song));
			}
		}
		return list.append(']').toString();
	}

	/**
	 * The music search of the player's search box (AppConstants.musicServiceUrl, song and singer
	 * both the GBK key): the catalogue's songs with the key in their name, else by the singer, as
	 * more_music, the JSON in ASCII (the app reads it in the platform's charset).
	 */
	static void musicSearch(HttpExchange exchange) throws IOException {
		String key = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("song=")) {
				key = URLDecoder.decode(pair.substring(5), "GBK");
			}
		}
		Map<String, String> music = new HashMap<String, String>();
		music.put("music_name", key);
		String list = key.isEmpty() ? "[]" : songs(music);
		if ("[]".equals(list) && !key.isEmpty()) {
			music.remove("music_name");
			music.put("singer", key);
			list = songs(music);
		}
		StringBuilder json = new StringBuilder();
		for (char c : ("{\"asr_txt\":" + quote(key) + ",\"more_music\":" + list + "}").toCharArray()) {
			json.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		}
		byte[] body = json.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** /music/&lt;n&gt;.lrc: an LRC lyric of the catalogue's song n, its name and then its singer and album. */
	static void lyric(HttpExchange exchange) throws IOException {
		String file = exchange.getRequestURI().getPath().replaceFirst(".*/music/", "");
		int n = file.matches("\\d+\\.lrc") ? Integer.parseInt(file.replace(".lrc", "")) : 0;
		if (n < 1 || n > SONGS.length) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String[] song = SONGS[n - 1];
		byte[] body = ("[ti:" + song[0] + "]\n[ar:" + song[1] + "]\n[00:00.00]" + song[0] + "\n[00:05.00]" + song[1]
				+ " - " + song[2] + "\n").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Service hotlines that "打X客服" calls and "X的客服电话" tells. */
	private static final String[] HOTLINES = { "中国移动", "10086", "移动", "10086", "中国联通", "10010", "联通",
			"10010", "中国电信", "10000", "电信", "10000", "工商银行", "95588", "建设银行", "95533", "招商银行", "95555" };

	/**
	 * Calls and contacts beyond "打电话给X": redial, call back, service hotlines, "X的电话" (query),
	 * "新建联系人[X][number]" and "把X的名片发给Y" (send a contact card).
	 */
	static Map<String, String> contacts(String asr) {
		if (asr.matches("重拨|重拨电话|再打一次")) {
			return command("redial", asr);
		}
		if (asr.matches("回拨|回电话|回拨电话|回个电话")) {
			return command("callback", asr);
		}
		for (int i = 0; i < HOTLINES.length; i += 2) {
			if (asr.matches("(打电话给|打给|拨打|打)?" + HOTLINES[i] + "的?(客服|热线)(电话)?")) {
				Map<String, String> fields = command(asr.matches(".*的(客服|热线)电话") ? "servicetel" : "call_infodesk", asr);
				fields.put("serv_name", HOTLINES[i] + "客服");
				fields.put("serv_phone", HOTLINES[i + 1]);
				fields.put("serv", "[]");
				return fields;
			}
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(新建|添加)联系人(\\D*)(\\d*)").matcher(asr);
		if (m.matches()) {
			Map<String, String> fields = command("new_contact", asr);
			fields.put("person_name", m.group(2));
			fields.put("contact_number", m.group(3));
			return fields;
		}
		m = java.util.regex.Pattern.compile("把(.+)的(名片|电话|号码)发给(.+)").matcher(asr);
		if (m.matches()) {
			Map<String, String> fields = command("trans_contact", asr);
			fields.put("from_person", m.group(1));
			fields.put("to_person", m.group(3));
			return fields;
		}
		m = java.util.regex.Pattern.compile("(查询|查一下)?(.+)的(电话|手机|号码)(号码)?(是多少)?").matcher(asr);
		if (m.matches()) {
			Map<String, String> fields = command("query_contact", asr);
			fields.put("person_name", m.group(2));
			return fields;
		}
		return null;
	}

	/** "回复短信" answers the last sender, "播报短信" reads the last message again. */
	static Map<String, String> messages(String asr) {
		if (asr.matches("回复短信|回短信|回复")) {
			return command("smsback", asr);
		}
		if (asr.matches("(播报|读|重播|朗读)(短信|一下短信)")) {
			return command("resms", asr);
		}
		return null;
	}

	/** ok / cancel / resay, and select "第N个" (N = 1..9). */
	static Map<String, String> confirm(String asr) {
		if (asr.matches("确定|确认|好的|是的|对")) {
			return command("ok", asr);
		}
		if (asr.matches("取消|不要|算了")) {
			return command("cancel", asr);
		}
		if (asr.matches("重说|重试|重来")) {
			return command("resay", asr);
		}
		if (asr.matches("第[一二三四五六七八九1-9]个")) {
			Map<String, String> fields = command("select", asr);
			int no = "一二三四五六七八九".indexOf(asr.charAt(1)) + 1;
			fields.put("no", String.valueOf(no > 0 ? no : asr.charAt(1) - '0'));
			return fields;
		}
		return null;
	}

	/** "打电话给/打给/呼叫/拨打 X", "给X打电话": a number or a name; none leaves the app to ask. */
	static Map<String, String> call(String asr) {
		String who = after(asr, "打电话给", "打给", "呼叫", "拨打");
		if (who == null && asr.endsWith("打电话")) {
			who = asr.substring(asr.startsWith("给") ? 1 : 0, asr.length() - 3);
		}
		if (who == null) {
			return null;
		}
		return person(command("call", asr), who);
	}

	/** "发短信给X[说Y]", "给X发短信[说Y]": the receiver and the message, if said. */
	static Map<String, String> sms(String asr) {
		String rest = after(asr, "发短信给", "发信息给");
		if (rest == null && asr.startsWith("给") && asr.contains("发短信")) {
			rest = asr.substring(1).replaceFirst("发短信", "");
		}
		if (rest == null) {
			return null;
		}
		int say = rest.indexOf('说');
		Map<String, String> fields = person(command("send_sms", asr), say < 0 ? rest : rest.substring(0, say));
		fields.put("send_msg", say < 0 ? "" : rest.substring(say + 1));
		return fields;
	}

	/** "发微博", "分享到QQ/人人/微信": a post; the network (sns_type) when the text names one. */
	static Map<String, String> sns(String asr) {
		if (!asr.matches("(发|写|分享)(一条|条)?(微博|到.*)")) {
			return null;
		}
		Map<String, String> fields = command("sns", asr);
		String[] types = { "微博", "sina", "QQ", "qq", "人人", "renren", "微信", "weixin" };
		for (int i = 0; i < types.length; i += 2) {
			if (asr.toUpperCase().contains(types[i])) {
				fields.put("sns_type", types[i + 1]);
				break;
			}
		}
		return fields;
	}

	/** "打开/启动/关闭 X": a phone setting, a phone function, or else an app by its name. */
	static Map<String, String> app(String asr) {
		String name = after(asr, "打开", "启动");
		String type = "open";
		if (name == null) {
			name = after(asr, "关闭");
			type = "close";
		}
		if (name == null || name.length() == 0) {
			return null;
		}
		String upper = name.toUpperCase();
		Map<String, String> fields;
		if (SETTINGS.containsKey(upper)) {
			fields = command("phone_setting", asr);
			fields.put("app_name", SETTINGS.get(upper));
		} else if (FUNCTIONS.containsKey(name)) {
			fields = command("phone_func", asr);
			fields.put("app_name", FUNCTIONS.get(name));
		} else {
			fields = command("run_app", asr);
			fields.put("app_name", name);
			fields.put("app_name_pinyin", com.telbevex.carmodel.util.NameNormalizer.normalize(name, false));
		}
		fields.put("type", type);
		return fields;
	}

	/** The app's own functions (telbevex_func) that "打开/关闭 X" switches, with the app's codes for them. */
	private static final String[] OWN = { "帮助", "HELP", "使用说明", "INST", "备忘录", "MEMO", "来电播报", "INCOMING_CALL",
			"短信播报", "PLAY_SMS" };

	/** Exit, games, "卸载 X" (uninstall), and the app's own functions. */
	static Map<String, String> own(String asr) {
		if (asr.matches("退出|退出程序")) {
			return command("exit", asr);
		}
		if (asr.matches("(我要|我想)?玩游戏")) {
			return command("game", asr);
		}
		String name = after(asr, "卸载");
		if (name != null && name.length() > 0) {
			Map<String, String> fields = command("uninstall", asr);
			fields.put("app_name", name);
			fields.put("app_name_pinyin", com.telbevex.carmodel.util.NameNormalizer.normalize(name, false));
			return fields;
		}
		String type = asr.startsWith("打开") ? "open" : asr.startsWith("关闭") ? "close" : null;
		for (int i = 0; type != null && i < OWN.length; i += 2) {
			if (asr.substring(2).equals(OWN[i])) {
				Map<String, String> fields = command("telbevex_func", asr);
				fields.put("type", type);
				fields.put("app_name", OWN[i + 1]);
				return fields;
			}
		}
		return null;
	}

	/** Playback control (music_next) and "我想听/我要听/播放 [singer的]song". */
	static Map<String, String> music(String asr) {
		String control = asr.matches("上一首.*") ? "up" : asr.matches("下一首.*") ? "down"
				: asr.matches("换一首.*") ? "change" : asr.matches("(关闭|停止)(音乐|播放)") ? "close"
				: asr.matches("暂停(音乐|播放)?") ? "pause" : null;
		if (control != null) {
			Map<String, String> fields = command("music_next", asr);
			fields.put("cmd_type", control);
			return fields;
		}
		String what = after(asr, "我想听", "我要听", "播放");
		if (what == null) {
			return null;
		}
		Map<String, String> fields = command("music", asr);
		String song = what.replaceAll("的?(歌曲|歌|音乐)$", "");
		int of = song.indexOf('的');
		if (of > 0) {
			fields.put("singer", song.substring(0, of));
			song = song.substring(of + 1);
		} else if (!song.equals(what) && song.length() > 0) {
			// "我想听X的歌": the songs of a singer
			fields.put("singer", song);
			song = "";
		}
		if (song.length() > 0) {
			fields.put("music_name", song);
		}
		return fields;
	}

	/**
	 * "[今天|明天|后天|每天][上午|下午|晚上…]N点[半|M分]提醒我X": memo_content X, and memo_time
	 * "yyyy-MM-dd HH:mm" from today's date (or "HH:mm" with memo_period_type "day" for 每天).
	 */
	static Map<String, String> memo(String asr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(今天|明天|后天|每天)?(凌晨|早上|上午|中午|下午|晚上)?([零一二两三四五六七八九十\\d]+)[点:：]"
						+ "(半|[零一二三四五六七八九十\\d]+分?)?(提醒我|叫我)(.+)").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		int hour = number(m.group(3));
		int minute = m.group(4) == null ? 0 : "半".equals(m.group(4)) ? 30 : number(m.group(4).replace("分", ""));
		String part = m.group(2) == null ? "" : m.group(2);
		if ((part.equals("下午") || part.equals("晚上")) && hour < 12 || part.equals("中午") && hour < 11) {
			hour += 12;
		}
		String time = String.format("%02d:%02d", hour, minute);
		Map<String, String> fields = command("memo", asr);
		fields.put("memo_content", m.group(6));
		if ("每天".equals(m.group(1))) {
			fields.put("memo_time", time);
			fields.put("memo_period_type", "day");
		} else {
			int days = "明天".equals(m.group(1)) ? 1 : "后天".equals(m.group(1)) ? 2 : 0;
			fields.put("memo_time", java.time.LocalDate.now().plusDays(days) + " " + time);
		}
		return fields;
	}

	/** A number in digits or in Chinese up to 99 ("九", "十二", "二十五", "两"). */
	private static int number(String text) {
		if (text.matches("\\d+")) {
			return Integer.parseInt(text);
		}
		String digits = "零一二三四五六七八九";
		int ten = text.indexOf('十');
		if (ten < 0) {
			return text.equals("两") ? 2 : digits.indexOf(text.charAt(0));
		}
		int tens = ten == 0 ? 1 : digits.indexOf(text.charAt(0));
		return tens * 10 + (ten == text.length() - 1 ? 0 : digits.indexOf(text.charAt(ten + 1)));
	}

	/** Volume: silent, reset, down or up (change_volume with cmd_type). */
	static Map<String, String> volume(String asr) {
		if (!asr.matches(".*(音量|声音|大声|小声|大点声|静音).*")) {
			return null;
		}
		String type = asr.matches("(取消静音|恢复音量)") ? "reset" : asr.contains("静音") ? "silent"
				: asr.matches(".*(小|低|减|降).*") ? "down" : asr.matches(".*(大|高|加|增).*") ? "up" : null;
		return type == null ? null : typed("change_volume", asr, type);
	}

	/** Screen brightness: down or up (change_brightness with cmd_type). */
	static Map<String, String> brightness(String asr) {
		if (!asr.matches(".*(亮|暗).*")) {
			return null;
		}
		String type = asr.matches(".*(暗|降低|减小|调低).*") ? "down"
				: asr.matches(".*(亮一点|调亮|增加|提高|调高).*") ? "up" : null;
		return type == null ? null : typed("change_brightness", asr, type);
	}

	/** Days after today that "明天" (1) or "后天" (2) names; 0 for "今天" or none. */
	private static int days(String word) {
		return "明天".equals(word) ? 1 : "后天".equals(word) ? 2 : 0;
	}

	/**
	 * "1加2乘3[等于多少]" (calculate): the result, products and quotients first, with the operator
	 * word ("加", "减", "乘", "除") of the step done last and its right operand (num2); a division
	 * by zero is told as "除" by "0".
	 */
	static Map<String, String> calculate(String asr) {
		String expr = asr.replaceFirst("^(计算|算一下)", "").replaceFirst("(等于|是|得)(几|多少)$|=$", "");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"\\s*(\\d+(\\.\\d+)?|[零一二两三四五六七八九十]+)\\s*(加上?|减去?|乘以?|除以?|[+\\-*/×÷])?").matcher(expr);
		java.util.List<java.math.BigDecimal> numbers = new java.util.ArrayList<java.math.BigDecimal>();
		StringBuilder ops = new StringBuilder();
		int end = 0;
		while (end < expr.length() && m.find(end) && m.start() == end) {
			numbers.add(new java.math.BigDecimal(m.group(1).matches("[\\d.]+") ? m.group(1) : String.valueOf(number(m.group(1)))));
			end = m.end();
			if (m.group(3) == null) {
				break;
			}
			String word = m.group(3);
			ops.append(word.matches("加上?|\\+") ? '加' : word.matches("减去?|-") ? '减' : word.matches("乘以?|\\*|×") ? '乘' : '除');
		}
		if (end != expr.length() || ops.length() == 0 || ops.length() != numbers.size() - 1) {
			return null;
		}
		Map<String, String> fields = command("calculate", asr);
		java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
		java.math.BigDecimal term = numbers.get(0);
		char sign = '加';
		for (int i = 0; i < ops.length(); i++) {
			char op = ops.charAt(i);
			java.math.BigDecimal right = numbers.get(i + 1);
			if (op == '除' && right.signum() == 0) {
				fields.put("operator", "除");
				fields.put("num2", "0");
				fields.put("result", "0");
				return fields;
			}
			if (op == '乘' || op == '除') {
				term = op == '乘' ? term.multiply(right) : term.divide(right, 10, java.math.RoundingMode.HALF_UP);
			} else {
				sum = sign == '加' ? sum.add(term) : sum.subtract(term);
				sign = op;
				term = right;
			}
			if (op != '乘' && op != '除' || ops.indexOf("加") < 0 && ops.indexOf("减") < 0) {
				fields.put("operator", String.valueOf(op));
				fields.put("num2", right.toPlainString());
			}
		}
		sum = sign == '加' ? sum.add(term) : sum.subtract(term);
		fields.put("result", sum.stripTrailingZeros().toPlainString());
		return fields;
	}

	/**
	 * "现在几点" (when, type "time": the app reads its clock) and "[今天|明天|后天]几号/星期几"
	 * (type "date1": the date told from this machine's clock).
	 */
	static Map<String, String> when(String asr) {
		if (asr.matches("(现在)?(是)?(几点了?|几点钟|什么时间|北京时间)")) {
			Map<String, String> fields = command("when", asr);
			fields.put("type", "time");
			return fields;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(今天|明天|后天)?(是)?(几号|几月几[号日]|星期几|礼拜几|周几|什么日子)").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		java.time.LocalDate date = java.time.LocalDate.now().plusDays(days(m.group(1)));
		Map<String, String> fields = command("when", asr);
		fields.put("type", "date1");
		fields.put("date_txt", (m.group(1) == null ? "今天" : m.group(1)) + "是" + date.getYear() + "年"
				+ date.getMonthValue() + "月" + date.getDayOfMonth() + "日，星期"
				+ "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
		return fields;
	}

	/**
	 * "[X][今天|明天|后天][的]天气" (weather): the city and the date asked, with the city's weather
	 * code from the weather stand-in's table ("" for a city it doesn't know).
	 */
	static Map<String, String> weather(String asr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(今天|明天|后天)?(.*?)(今天|明天|后天)?的?天气(怎么样|如何|预报)?").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		Map<String, String> fields = command("weather", asr);
		fields.put("city", m.group(2).replaceAll("^(查询?|查一下)|的$", ""));
		fields.put("time", java.time.LocalDate.now().plusDays(days(m.group(1) != null ? m.group(1) : m.group(3))).toString());
		fields.put("weather_code", AnswerRules.cityCode(fields.get("city")));
		return fields;
	}

	/** "搜索X" (search with the app's search engine), "下载X" (download) and "打开X网/www.x.com" (open_weburl). */
	static Map<String, String> web(String asr) {
		String key = after(asr, "搜索", "搜一下", "百度一下", "帮我搜", "查一下");
		if (key != null && key.length() > 0) {
			Map<String, String> fields = command("search", asr);
			fields.put("search_key", key);
			return fields;
		}
		key = after(asr, "下载", "我要下载", "帮我下载");
		if (key != null && key.length() > 0) {
			Map<String, String> fields = command("download", asr);
			fields.put("type_value", key);
			return fields;
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(打开|访问)?((https?://)?([\\w-]+\\.)+(com|cn|net|org)[\\w/.?=&%-]*)").matcher(asr.toLowerCase());
		if (!m.matches() && !asr.matches("(打开|访问).{2,}(网站|官网|网)")) {
			return null;
		}
		// A site named without its address: this stand-in keeps no directory of sites.
		Map<String, String> fields = command("open_weburl", asr);
		fields.put("web_url", m.matches() ? m.group(2) : "");
		return fields;
	}

	/**
	 * "X[今天|明天|后天]的酒店" (hotel: one night in city X) and "X到Y的[明天][上午]机票/火车票/高铁/动车"
	 * (fly, with fly_type fly, train, train_g or train_d).
	 */
	static Map<String, String> trip(String asr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile(
				"(今天|明天|后天)?从?(.+?)到(.+?)的?(今天|明天|后天)?(上午|早上|中午|下午|晚上)?的?(机票|航班|飞机|火车票|火车|高铁|动车)").matcher(asr);
		if (m.matches()) {
			Map<String, String> fields = command("fly", asr);
			fields.put("from_city", m.group(2));
			fields.put("to_city", m.group(3));
			fields.put("fly_time", java.time.LocalDate.now().plusDays(days(m.group(1) != null ? m.group(1) : m.group(4))).toString());
			fields.put("fly_type", m.group(6).matches("机票|航班|飞机") ? "fly" : "高铁".equals(m.group(6)) ? "train_g"
					: "动车".equals(m.group(6)) ? "train_d" : "train");
			if (m.group(5) != null) {
				fields.put("fly_period", m.group(5));
			}
			return fields;
		}
		m = java.util.regex.Pattern.compile("(今天|明天|后天)?(在|去|订)?(.+?)(今天|明天|后天)?的?(酒店|宾馆)").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		java.time.LocalDate in = java.time.LocalDate.now().plusDays(days(m.group(1) != null ? m.group(1) : m.group(4)));
		Map<String, String> fields = command("hotel", asr);
		fields.put("to_city", m.group(3));
		fields.put("in_date", in.toString());
		fields.put("out_date", in.plusDays(1).toString());
		return fields;
	}

	/**
	 * "我要购物" (shop: the app asks for the goods), "充话费" (add_balance), "新闻" (news) and "笑话" (joke);
	 * reply(text, query) adds the top-up page and the news or jokes of the stand-in's own lists (AnswerRules.list).
	 */
	static Map<String, String> pages(String asr) {
		if (asr.matches("(我要|我想)?(购物|买东西|网购)")) {
			return command("shop", asr);
		}
		if (asr.matches("(充话费|充值|交话费|缴话费)")) {
			return command("add_balance", asr);
		}
		if (!asr.matches(".*(新闻|笑话).*")) {
			return null;
		}
		Map<String, String> fields = command(asr.contains("新闻") ? "news" : "joke", asr);
		fields.put("first_row", "0");
		fields.put("next_row", "5");
		fields.put("title", asr.contains("新闻") ? "新闻" : "笑话");
		return fields;
	}

	/**
	 * "看美女" (pic_mm): the pictures' page and, as prds, the app recommended beside it (the first
	 * app of the app store, ServiceRules.soft).
	 */
	static String pictures(String asr) {
		String server = System.getProperty("carmodel.server", "http://127.0.0.1:8080");
		Map<String, String> fields = command("pic_mm", asr);
		fields.put("web_url", server + "/pic/mm.html");
		String json = toJson(fields);
		return json.substring(0, json.length() - 1) + ",\"prds\":[{\"prd_code\":\"navi\",\"setup_pkg\":\"com.example.navi\","
				+ "\"setup_url\":\"" + server + "/soft/navi.apk\",\"show_flag\":\"Y\",\"prd_title\":\"车载导航\","
				+ "\"apk_img_url\":\"\",\"apk_name\":\"车载导航\"}]}";
	}

	/** The goods that "我要买X" (or, after the app asked, the text) names: shop with more_good. */
	static String shop(String asr, String good) {
		String json = toJson(command("shop", asr));
		return json.substring(0, json.length() - 1) + ",\"more_good\":[{\"good\":" + quote(good) + "}]}";
	}

	/**
	 * "我在哪里" (where), "附近的X" (local_search of X around the user) and "[从X]导航到Y"
	 * (navigation); the app finds the places through its map SDK.
	 */
	static Map<String, String> map(String asr) {
		if (asr.matches("我(现在)?在哪(里|儿)?|我的位置|当前位置|这是哪(里|儿)?")) {
			return command("where", asr);
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(我?附近|周边|周围)(有什么|有没有|的)?(.+?)(在哪(里|儿)?)?").matcher(asr);
		if (m.matches()) {
			Map<String, String> fields = command("local_search", asr);
			fields.put("serv_name", m.group(3));
			if (m.group(3).matches(".*(美食|餐厅|餐馆|饭店|饭馆|吃).*")) {
				// food: the business directory's category code (scid) and the food search
				fields.put("serv_phone", "10");
				fields.put("eat_flag", "true");
			}
			return fields;
		}
		m = java.util.regex.Pattern.compile("(从(.+?))?(导航到|导航去|带我去)(.+)").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		Map<String, String> fields = command("navigation", asr);
		if (m.group(2) != null) {
			fields.put("origin", m.group(2));
		}
		fields.put("destination", m.group(4));
		return fields;
	}

	/**
	 * "开始导航[到X]" (startNavi, the server's navigation dialogue): without a destination it asks
	 * for one (need_talk); with one it tells the place of the stand-in's table (standin.Places)
	 * that the name finds, or asks again when none does.
	 */
	static Map<String, String> startNavi(String asr) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(开始|启动)导航(到|去)?(.*)").matcher(asr);
		if (!m.matches()) {
			return null;
		}
		Map<String, String> fields = command("startNavi", asr);
		java.util.List<Places.Place> found = Places.inCity(m.group(3), null);
		fields.put("need_talk", String.valueOf(found.isEmpty()));
		fields.put("resp_txt", m.group(3).isEmpty() ? "请问您要去哪里？" : found.isEmpty() ? "没有找到" + m.group(3)
				+ "，请再说一遍目的地" : "开始导航到" + found.get(0).name + "，" + found.get(0).city + found.get(0).address);
		return fields;
	}

	/** The text after the first of the prefixes that it starts with, or null. */
	private static String after(String asr, String... prefixes) {
		for (String prefix : prefixes) {
			if (asr.startsWith(prefix)) {
				return asr.substring(prefix.length()).trim();
			}
		}
		return null;
	}

	/** A phone number as call_number, a name as call_name (with its spelling), or neither. */
	private static Map<String, String> person(Map<String, String> fields, String who) {
		String digits = who.replaceAll("[\\s-]", "");
		if (digits.matches("\\+?\\d{3,}")) {
			fields.put("call_number", digits);
		} else if (who.length() > 0) {
			fields.put("call_name", who);
			fields.put("call_name_pinyin", who);
		}
		return fields;
	}

	private static Map<String, String> typed(String command, String asr, String type) {
		Map<String, String> fields = command(command, asr);
		fields.put("cmd_type", type);
		return fields;
	}

	private static Map<String, String> command(String command, String asr) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("command", command);
		fields.put("asr_txt", asr);
		return fields;
	}

	private static String toJson(Map<String, String> fields) {
		StringBuilder json = new StringBuilder("{");
		for (Iterator<Map.Entry<String, String>> it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> field = it.next();
			json.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
			if (it.hasNext()) {
				json.append(',');
			}
		}
		return json.append('}').toString();
	}

	private static String quote(String value) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < 0x20) {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
