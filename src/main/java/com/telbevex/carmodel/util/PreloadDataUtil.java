package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;

import org.json.JSONObject;

/**
 * News and weather for the morning reminders. The preload service fetches them shortly before a
 * reminder rings; a copy younger than half an hour is reused, so the reminder shows at once.
 */
public final class PreloadDataUtil {

	private static final long MAX_AGE = 30 * 60 * 1000L;

	private static final PreloadDataUtil instance = new PreloadDataUtil();

	private PreloadDataUtil() {
	}

	public static PreloadDataUtil getInstance() {
		return instance;
	}

	private static SharedPreferences prefs() {
		return VoiceApplication.getInstance().getSharedPreferences("preload_data", Context.MODE_PRIVATE);
	}

	private static String cached(String key) {
		SharedPreferences prefs = prefs();
		long time = prefs.getLong(key + "_time", 0L);
		long age = System.currentTimeMillis() - time;
		return age >= 0 && age < MAX_AGE ? prefs.getString(key, null) : null;
	}

	private static void store(String key, String value) {
		prefs().edit().putString(key, value).putLong(key + "_time", System.currentTimeMillis()).commit();
	}

	/** Sends the text to the dialogue server as a spoken request would be, and returns its reply. */
	private static String ask(String text) throws Exception {
		NetworkUtil2 http = new NetworkUtil2(AppConstants.nlpServiceUrl);
		try {
			http.connect();
			http.getOutput().write(text.getBytes("utf-8"));
			return http.readResponse();
		} finally {
			http.release();
		}
	}

	/** The server's news reply, a JSON object whose "joke_msgs" hold the items. */
	public static synchronized String getNews() {
		String news = cached("news");
		if (news == null) {
			try {
				news = ask("新闻");
				new JSONObject(news);
				store("news", news);
			} catch (Exception e) {
				throw new IllegalStateException("news not available", e);
			}
		}
		return news;
	}

	/**
	 * Today's weather as a sentence to show and speak, such as "南京 晴，15℃~5℃，东风3级。…". Throws
	 * when there is no answer.
	 */
	public static synchronized String getWeather() {
		String weather = cached("weather");
		if (weather == null) {
			try {
				JSONObject reply = new JSONObject(ask("今天天气"));
				String code = reply.getString("weather_code");
				String body = NetworkUtil2.httpGet(AppConstants.WEATHER_INDEX_URL_PREFIX + code
						+ AppConstants.WEATHER_INDEX_URL_SUFFIX);
				JSONObject info = new JSONObject(body).getJSONObject("weatherinfo");
				StringBuilder sb = new StringBuilder();
				sb.append(info.optString("city", reply.optString("city"))).append(" ").append(info.optString("weather1"));
				if (info.has("temp1")) {
					sb.append("，").append(info.getString("temp1"));
				}
				if (info.has("wind1")) {
					sb.append("，").append(info.getString("wind1"));
				}
				sb.append("。").append(info.optString("index_d"));
				weather = sb.toString().trim();
				store("weather", weather);
			} catch (Exception e) {
				throw new IllegalStateException("weather not available", e);
			}
		}
		return weather;
	}
}
