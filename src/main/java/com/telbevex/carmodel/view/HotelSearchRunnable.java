package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;

/**
 * Opens the hotel list page, built by the activity from the request, in the web view.
 */
final class HotelSearchRunnable implements Runnable {
	final HotelSearchTask task;
	private final String inDate;
	private final String outDate;
	private final String city;
	private final String priceLevel;
	private final String hotelLevel;
	private final String hotelName;
	private final String hotelPoi;

	HotelSearchRunnable(HotelSearchTask task, String inDate, String outDate, String city, String priceLevel,
			String hotelLevel, String hotelName, String hotelPoi) {
		this.task = task;
		this.inDate = inDate;
		this.outDate = outDate;
		this.city = city;
		this.priceLevel = priceLevel;
		this.hotelLevel = hotelLevel;
		this.hotelName = hotelName;
		this.hotelPoi = hotelPoi;
	}

	@Override
	public final void run() {
		String pageUrl = this.task.activity.parseHotelUrl(this.inDate, this.outDate, this.city, this.priceLevel,
				this.hotelLevel, this.hotelName, this.hotelPoi);
		if (!FileUtils.isNonEmptyString(pageUrl)) {
			return;
		}
		Intent intent = new Intent(this.task.activity, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.webSearchTypeKey, "url");
		bundle.putString("url", pageUrl);
		intent.putExtras(bundle);
		this.task.activity.startActivity(intent);
	}
}
