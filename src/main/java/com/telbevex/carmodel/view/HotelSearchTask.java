/*
 * Validates a hotel-search request parsed from JSON. It then echoes the user's words as a
 * refreshable HotelItem, adds a loading notice and schedules HotelSearchRunnable after the
 * activity's delay_search interval. Keys that are absent or null stay as empty strings. Exceptions
 * such as malformed JSON are only reported to analytics, with no notice to the user.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import org.json.JSONObject;

final class HotelSearchTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	HotelSearchTask(VoiceSearchActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	public final void run() {
		try {
			String toCode = "";
			String inDate = "";
			String outDate = "";
			String priceLevel = "";
			String hotelLevel = "";
			String hotelCode = "";
			String hotelName = "";
			String asrText = "";
			JSONObject request = new JSONObject(json);
			if (!request.isNull("to_city"))
				toCode = request.getString("to_city");
			if (!request.isNull("in_date"))
				inDate = request.getString("in_date");
			if (!request.isNull("out_date"))
				outDate = request.getString("out_date");
			if (!request.isNull("price_level"))
				priceLevel = request.getString("price_level");
			if (!request.isNull("hotel_level"))
				hotelLevel = request.getString("hotel_level");
			if (!request.isNull("hotel_poi"))
				hotelCode = request.getString("hotel_poi");
			if (!request.isNull("hotel_brand"))
				hotelName = request.getString("hotel_brand");
			if (!request.isNull("asr_txt"))
				asrText = request.getString("asr_txt");
			// to_city, in_date, out_date and asr_txt are required, while price_level, hotel_level,
			// hotel_poi and hotel_brand may be empty. For example, a missing out_date gives the
			// sys_flight_error notice and stops here.
			if (!FileUtils.isNonEmptyString(toCode) || 
				!FileUtils.isNonEmptyString(inDate) ||
				!FileUtils.isNonEmptyString(outDate) ||
				!FileUtils.isNonEmptyString(asrText)) {
				activity.addChatItemVoiceNotify("local", activity.getString(R.string.sys_flight_error));
				return;
			}
			
			String hotelNotice = activity.getString(R.string.sys_search_loading);
			// A HotelItem is used instead of a plain text echo because its id holds asrText, so
			// its refresh can resend the same query.
			HotelItem mHotelItem = new HotelItem(this);
			mHotelItem.tag = "back";
			mHotelItem.id = asrText;
			activity.addChatItem(mHotelItem);
			activity.addChatItemVoiceNotify("local", hotelNotice);
			HotelSearchRunnable mRunnable= new HotelSearchRunnable(this, inDate, outDate, toCode, priceLevel, hotelLevel, hotelName, hotelCode);
			// The runnable receives the optional fields even when they are empty strings.
			activity.mHandler.postDelayed(mRunnable, activity.delay_search);
		} catch (Exception e) {
			AnalyticsFactory.create().report(VoiceApplication.getInstance(),
					"VoiceSearchActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
