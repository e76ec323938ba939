package com.telbevex.carmodel.util;

import com.telbevex.carmodel.model.RecordData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the three-day forecast of a weather reply ({"forecast":{"city","date_y","week",
 * "weather1".."weather3","temp1".."temp3","wind1".."wind3"}}) into the slots the weather card
 * shows.
 */
public final class WeatherParser {

	private static final String[] DAY_WORDS = { "今天", "明天", "后天" };

	/**
	 * Day 1 is today. A: city, B: the day's word, D: date, E: weekday, L/G/F: weather, temperature
	 * and wind of the asked day; M/N/O, H/J/K and P/Q/R: weather, temperature and wind of days 1
	 * to 3.
	 */
	public static RecordData parse(String json, int day) throws JSONException {
		JSONObject forecast = new JSONObject(json).getJSONObject("forecast");
		int d = Math.max(1, Math.min(3, day));
		RecordData data = new RecordData();
		data.setSlotA(forecast.optString("city"));
		data.setSlotB(DAY_WORDS[d - 1]);
		data.setSlotD(forecast.optString("date_y"));
		data.setSlotE(forecast.optString("week"));
		data.setSlotL(forecast.optString("weather" + d));
		data.setSlotG(forecast.optString("temp" + d));
		data.setSlotF(forecast.optString("wind" + d));
		data.setSlotM(forecast.optString("weather1"));
		data.setSlotN(forecast.optString("weather2"));
		data.setSlotO(forecast.optString("weather3"));
		data.setSlotH(forecast.optString("temp1"));
		data.setSlotJ(forecast.optString("temp2"));
		data.setSlotK(forecast.optString("temp3"));
		data.setSlotP(forecast.optString("wind1"));
		data.setSlotQ(forecast.optString("wind2"));
		data.setSlotR(forecast.optString("wind3"));
		return data;
	}
}
