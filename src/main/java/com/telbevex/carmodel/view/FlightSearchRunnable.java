package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;

/**
 * Opens the flight (or train) search page in the web view: the url of the reply when it has one,
 * otherwise the list page the activity builds from date, cities, kind and time of day.
 */
final class FlightSearchRunnable implements Runnable {
	final FlightSearchTask task;
	private final String url;
	private final String startDate;
	private final String fromCity;
	private final String toCity;
	private final String tripType;
	private final String tripTime;

	FlightSearchRunnable(FlightSearchTask task, String type, String url, String startDate, String fromCity,
			String toCity, String tripType, String tripTime) {
		this.task = task;
		this.url = url;
		this.startDate = startDate;
		this.fromCity = fromCity;
		this.toCity = toCity;
		this.tripType = tripType;
		this.tripTime = tripTime;
	}

	@Override
	public final void run() {
		String pageUrl = FileUtils.isNonEmptyString(this.url) ? this.url
				: this.task.activity.parseTripUrl(this.startDate, this.fromCity, this.toCity, this.tripType, this.tripTime);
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
