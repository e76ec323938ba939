/*
 * Keeps running totals of sent and received traffic in the "traffic" shared preferences, one
 * counter for the current day and one for the current month in each direction, and resets them as
 * the date moves on.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TrafficStatsStore {

	private SharedPreferences preferences = null;

	public TrafficStatsStore(Context context) {
		this.preferences = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
	}

	/**
	 * Action 1 updates the send counters and action 2 the receive counters; any other value
	 * changes no counter, though the stored date may still move. The "day" key holds the last
	 * recorded date as month and day, such as "0315"; before any record it reads "0101".
	 */
	public final void recordFlow(long diffFlow, int action) {
		SharedPreferences.Editor editor = this.preferences.edit();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd");
		String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));
		currentTime.substring(0, 2);
		// For a formatted date of "24-03-15", currentMonth is "03" and currentDay is "0315".
		String currentMonth = currentTime.substring(3, 5);
		String currentDay = currentMonth + currentTime.substring(6, 8);
		String todayRecorded = this.preferences.getString("day", "0101");
		// A new month resets both the day and the month counter to this diff.
		if (!todayRecorded.substring(0, 2).equals(currentMonth)) {
			editor.putString("day", currentDay);
			editor.commit();

			if (action == 1) {
				editor.putLong("day_flow_g_send", diffFlow);
				editor.commit();
				editor.putLong("month_flow_g_send", diffFlow);
				editor.commit();
			} else if (action == 2) {
				editor.putLong("day_flow_g_receive", diffFlow);
				editor.commit();
				editor.putLong("month_flow_g_receive", diffFlow);
				editor.commit();
			}
		} else if (todayRecorded.equals(currentDay)) {
			// Same day as last time: the diff is added to both counters.
			if (action == 1) {
				editor.putLong("day_flow_g_send", (Long.valueOf(this.preferences.getLong("day_flow_g_send", 0L)).longValue() + diffFlow));
				editor.commit();
				editor.putLong("month_flow_g_send", (Long.valueOf(this.preferences.getLong("month_flow_g_send", 0L)).longValue() + diffFlow));

				editor.commit();
			} else if (action == 2) {
				editor.putLong("day_flow_g_receive", (Long.valueOf(this.preferences.getLong("day_flow_g_receive", 0L)).longValue() + diffFlow));

				editor.commit();
				editor.putLong("month_flow_g_receive", (Long.valueOf(this.preferences.getLong("month_flow_g_receive", 0L)).longValue() + diffFlow));

				editor.commit();
			}
		} else {
			// Same month but a new day: the day counter restarts at the diff, the month counter
			// keeps adding, and the stored date moves to today.
			if (action == 1) {
				editor.putLong("day_flow_g_send", diffFlow);
				editor.commit();
				editor.putLong("month_flow_g_send", (Long.valueOf(this.preferences.getLong("month_flow_g_send", 0L)).longValue() + diffFlow));
				editor.commit();
			} else if (action == 2) {
				editor.putLong("day_flow_g_receive", diffFlow);
				editor.commit();
				editor.putLong("month_flow_g_receive", (Long.valueOf(this.preferences.getLong("month_flow_g_receive", 0L)).longValue() + diffFlow));

				editor.commit();
			}
			editor.putString("day", currentDay);
			editor.commit();
		}
	}

	/**
	 * Divides the input by ten, then picks a scale by powers of 1024; for example, 20480 becomes
	 * 2048.0 and prints "2.00", while 50 prints "5.0 bytes". Values of zero or less give "0 byte",
	 * and scaled values of 1024^4 or more give an empty string.
	 */
	public static String formatFlow(long flow) {
		float fFlow = (float) flow / 10.0F;
		if (fFlow <= 0.0F) return "0 byte";
		DecimalFormat format = new DecimalFormat("###.00");
		if (fFlow < 1024.0F)
			return fFlow + " bytes";
		if (fFlow < 1024.0F * 1024.0F)
			return format.format(fFlow / 1024.0F) + "";
		if (fFlow < 1024.0F * 1024.0F * 1024.0F)
			return format.format(fFlow / 1024.0F / 1024.0F) + "";
		if (fFlow < 1024.0F * 1024.0F * 1024.0F * 1024.0F) {
			return format.format(fFlow / 1024.0F / 1024.0F / 1024.0F) + "";
		}

		return "";
	}
}
