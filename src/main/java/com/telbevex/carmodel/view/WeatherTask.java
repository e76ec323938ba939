/*
 * Resolves a weather request and reports back to the activity only by posting small Runnables to
 * its mHandler. The request JSON supplies the city code, the date and the recognized text. An
 * active input mode on the activity takes the text first. Otherwise the forecast is read from the
 * shared VoiceApplication cache, or fetched over HTTP and stored there. The parsed forecast, plus
 * index text from a second source when the first has none, becomes a WeatherItem whose text
 * depends on how many days ahead the date is.
 */
package com.telbevex.carmodel.view;

import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.RecordData;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.DateUtil;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.WeatherParser;
import com.britezo.VoiceApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

final class WeatherTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	WeatherTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		// Declared outside the try so the catch block can evict whatever cache entries were keyed
		// before the failure.
		String cacheKey = null;
		String dongtaiKey = null;
		
		try {
			JSONObject request = new JSONObject(json);
			String cityCode = "";
			if (!request.isNull("weather_code"))
				cityCode = request.getString("weather_code");
			// time is required: a missing key throws and ends in ErrorTask.
			String dateStr = request.getString("time");
			Date date1 = new Date();
			Date date2 = DateUtil.parseDate(dateStr, "yyyy-MM-dd");
			// The requested date counts as day 1 when daysBetween returns 0. A daysBetween of 2
			// gives day 3, the last day answered.
			int day = 1 + DateUtil.daysBetween(date1, date2);
			// An empty weather_code stops here, ahead of the mode checks below.
			if (!FileUtils.isNonEmptyString(cityCode)) {
				activity.mHandler.post(new Runnable() {
					public void run() {
						activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_weather_reload));
					}
				});
				return;
			}

			String asrTxt = "";
			if (!request.isNull("asr_txt"))
				asrTxt = request.getString("asr_txt");
			// The first set flag among isSendSms, isRouteNavigation, isSendWeibo and isEducation
			// claims the recognized text, even when it is empty, and no weather is looked up.
			if (activity.isSendSms) {
				activity.mHandler.post(new SmsContentTask(this, asrTxt));
				return;
			}
			if (activity.isRouteNavigation) {
				activity.mHandler.post(new RouteContentTask(this, asrTxt));
				return;
			}
			if (activity.isSendWeibo) {
				activity.mHandler.post(new SnsContentTask(this, asrTxt));
				return;
			}
			if (activity.isEducation) {
				activity.mHandler.post(new TextAppendTask(this, asrTxt));
				return;
			}
			// Empty text counts as an error only in plain weather mode.
			if (!FileUtils.isNonEmptyString(asrTxt)) {
				activity.mHandler.post(new ErrorNotifyTask(this));
				return;
			}
			activity.mHandler.post(new BackChatTask(this, asrTxt));
			
			// Both values are request URLs passed to httpGet, one for the forecast and one for the
			// index source, and each also serves as its own cache key.
			cacheKey = AppConstants.WEATHER_URL_PREFIX + cityCode;			
			dongtaiKey = AppConstants.WEATHER_INDEX_URL_PREFIX + cityCode
					+ AppConstants.WEATHER_INDEX_URL_SUFFIX;
			new SimpleDateFormat("yyyyMMddhhmm")
					.format(DateUtil.parseDate(dateStr, "yyyy-MM-dd"));
			
			// Checked after the echo is posted, so a request for day 4 or later still shows the
			// user's words before the range notice.
			if (day > 3){
				activity.mHandler.post(new WeatherRangeTask(this));
				return;
			}
			
			// A non-empty cached value is reused. Otherwise the HTTP result is stored even when it
			// is empty, and the check below catches that case.
			String weatherJSON = VoiceApplication.getInstance().mCache.get(cacheKey);
			if (FileUtils.isNonEmptyString(weatherJSON)) {
				Log.d("zd_weather", "today bufffer");
			}else{
				weatherJSON = NetworkUtil2.httpGet(cacheKey);
				VoiceApplication.getInstance().mCache.put(cacheKey, weatherJSON);
			}
			Log.d("zd_weather", weatherJSON);
			
			if (!FileUtils.isNonEmptyString(weatherJSON)) {
				activity.mHandler.post(new WeatherErrorTask(this));
				return;
			}
			// city is read without an isNull guard, so a missing key throws into the catch block
			// instead of reaching CityErrorTask.
			String city = request.getString("city");
			if (!FileUtils.isNonEmptyString(city)) {
				activity.mHandler.post(new CityErrorTask(this));
				return;
			}
			
			RecordData startInfo = new RecordData();
			JSONObject remote = new JSONObject(weatherJSON);
			startInfo.setSlotI(remote.getJSONObject("forecast").getString("temp1").replace("℃", ""));
			if (remote.has("index"))
				startInfo.setSlotS(remote.getJSONArray("index").getJSONObject(1).getString("details"));
			// No index in the forecast: take it from the second source
			if (startInfo.getSlotS() == null) {
				// The second source follows the same cache-then-HTTP pattern, and its
				// weatherinfo.index_d fills slot S.
				String weatherJson = VoiceApplication.getInstance().mCache.get(dongtaiKey);
				if (!FileUtils.isNonEmptyString(weatherJson)) {
					weatherJson =NetworkUtil2.httpGet(dongtaiKey);
					VoiceApplication.getInstance().mCache.put(dongtaiKey, weatherJson);
				}
				startInfo.setSlotS(new JSONObject(weatherJson).getJSONObject("weatherinfo").getString("index_d"));
			}
			// WeatherParser fills the result for the requested day, and the switch below reads
			// different slots of it for each day.
			RecordData endInfo = WeatherParser.parse(weatherJSON, day);
			
			RecordData cityInfo = new RecordData();
			cityInfo.setSlotA(city);
			BaseItem weatherItem = new WeatherItem(this);
			weatherItem.tag = "weather";
			weatherItem.startInfo = startInfo;
			weatherItem.endInfo = endInfo;	
			String content = "";
			// Each case joins slot B, the city and three day-specific slots, and only day 1 also
			// appends the index text from slot S. A day of 0 or less matches no case and leaves
			// content empty.
			switch (day) {
			case 1:
				content = String.valueOf(weatherItem.endInfo.getSlotB())+ cityInfo.getSlotA() + weatherItem.endInfo.getSlotM() + 
							","+ weatherItem.endInfo.getSlotP() + ","+ weatherItem.endInfo.getSlotH() + ","+ weatherItem.startInfo.getSlotS();
				break;
			case 2:
				content = String.valueOf(weatherItem.endInfo.getSlotB()) + 
						cityInfo.getSlotA() + weatherItem.endInfo.getSlotN() + ","
						+ weatherItem.endInfo.getSlotQ() + ","
						+ weatherItem.endInfo.getSlotJ();
				break;
			case 3:
				content = String.valueOf(weatherItem.endInfo.getSlotB()) + 
					cityInfo.getSlotA() + weatherItem.endInfo.getSlotO() + ","
					+ weatherItem.endInfo.getSlotR() + ","
					+ weatherItem.endInfo.getSlotK();
				break;
			}
			weatherItem.selected = true;
			// Set before the item is posted, so the flag is already true when VoiceItemTask runs.
			activity.isWeatherVoice = true;
			weatherItem.city = content;
			// The item's city field and id both carry the finished text.
			weatherItem.id = weatherItem.city;
			activity.mHandler.post(new VoiceItemTask(this, weatherItem));
		} catch (Exception e) {
			// Removing both cache entries keeps a response that failed to parse from being reused
			// on the next request.
			if (cacheKey != null)
				VoiceApplication.getInstance().mCache.remove(cacheKey);
			if (dongtaiKey != null)
				VoiceApplication.getInstance().mCache.remove(dongtaiKey);
			
			activity.mHandler.post(new ErrorTask(this, e));
		}
	
	}
}
