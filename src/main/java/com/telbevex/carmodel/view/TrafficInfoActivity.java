/*
 * Shows daily and monthly network traffic totals kept in the private "traffic" SharedPreferences.
 * onCreate builds the title bar and views, then queries this package's launcher activities. For
 * each, it stores the uid's current TrafficStats received and sent byte counts as "curRX" and
 * "curTX", and collects entries with any traffic into appList. It then calls refreshTraffic, which
 * clears counters when the stored month or day key no longer matches and shows each total as the
 * current count plus a stored counter. clear(View) removes the counters and refreshes.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.model.TimeRecord;
import com.telbevex.carmodel.util.TrafficStatsStore;
import com.britezo.R;
import com.britezo.VoiceApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrafficInfoActivity extends Activity {
	private MMImageButton backButton, extraButton;
	private TextView titleView;
	private Button actionButton;
	private FinishClickListener backClickListener;
	private TextView daySendView, dayReceiveView, monthSendView,
			monthReceiveView;

	private String daySendText, monthSendText, dayReceiveText, monthReceiveText;
	private SharedPreferences prefs;
	private List appList;
	private PackageManager packageManager;

	private void refreshTraffic() {
		String unknown = getString(R.string.unknown);

		// The store instance is created but not used; only its static formatFlow is called below.
		TrafficStatsStore sDB = new TrafficStatsStore(this);// 读流量数据的类

		SimpleDateFormat sDateFormat = new SimpleDateFormat("yy-MM-dd");
		Date date = new Date();
		String currentDateString = sDateFormat.format(date);
		// With the "yy-MM-dd" pattern, characters 3 to 5 hold the month and 6 to 8 the day of
		// month. The day key is the four-character month-plus-day string, and its first two
		// characters are the month.
		String month = currentDateString.substring(3, 5);
		String day = month + currentDateString.substring(6, 8);

		// With no stored key, the current day is the default, so the first run takes the same-day
		// branch.
		String savedDay = prefs.getString("day", day);

		// A new month removes every counter, including curRX and curTX, and saves the new day key.
		// Those keys then read as 0, so the monthly figures show formatFlow(0) while the daily
		// ones show the unknown text.
		if (!month.equals(savedDay.substring(0, 2))) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("day_flow_g_send");
			editor.remove("month_flow_g_send");
			editor.remove("day_flow_wifi_send");
			editor.remove("month_flow_wifi_send");
			editor.remove("day_flow_g_receive");
			editor.remove("month_flow_g_receive");
			editor.remove("day_flow_wifi_receive");
			editor.remove("month_flow_wifi_receive");
			editor.remove("curRX");
			editor.remove("curTX");

			editor.putString("day", day);
			editor.commit();

			daySendText = unknown;
			monthSendText = unknown;
			dayReceiveText = unknown;
			monthReceiveText = unknown;

			monthSendText = TrafficStatsStore
					.formatFlow(prefs.getLong("curTX", 0)
							+ prefs.getLong("month_flow_g_send", 0));
			monthReceiveText = TrafficStatsStore.formatFlow(prefs.getLong(
					"curRX", 0) + prefs.getLong("month_flow_g_receive", 0));

			daySendView.setText(daySendText);
			dayReceiveView.setText(dayReceiveText);
			monthSendView.setText(monthSendText);
			monthReceiveView.setText(monthReceiveText);

		} else if (!day.equals(savedDay)) {
			// Same month but a new day clears only the four daily counters. The monthly totals
			// still add curTX or curRX to the stored month counters.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("day_flow_g_send");

			editor.remove("day_flow_wifi_send");

			editor.remove("day_flow_g_receive");

			editor.remove("day_flow_wifi_receive");

			editor.putString("day", day);
			editor.commit();

			daySendText = unknown;

			dayReceiveText = unknown;

			monthSendText = TrafficStatsStore
					.formatFlow(prefs.getLong("curTX", 0)
							+ prefs.getLong("month_flow_g_send", 0));
			monthReceiveText = TrafficStatsStore.formatFlow(prefs.getLong(
					"curRX", 0) + prefs.getLong("month_flow_g_receive", 0));

			daySendView.setText(daySendText);
			dayReceiveView.setText(dayReceiveText);
			monthSendView.setText(monthSendText);
			monthReceiveView.setText(monthReceiveText);

		} else {
			// 设置3G流量
			daySendText = TrafficStatsStore
					.formatFlow(prefs.getLong("curTX", 0)
							+ prefs.getLong("day_flow_g_send", 0));

			// Same day: every figure is the current byte count plus the matching stored day or
			// month counter. Only the g-suffixed counters feed the display.
			monthSendText = TrafficStatsStore
					.formatFlow(prefs.getLong("curTX", 0)
							+ prefs.getLong("month_flow_g_send", 0));

			dayReceiveText = TrafficStatsStore.formatFlow(prefs.getLong(
					"curRX", 0) + prefs.getLong("day_flow_g_receive", 0));

			monthReceiveText = TrafficStatsStore.formatFlow(prefs.getLong(
					"curRX", 0) + prefs.getLong("month_flow_g_receive", 0));

			// 设置3G流量
			daySendView.setText(daySendText);
			dayReceiveView.setText(dayReceiveText);
			monthSendView.setText(monthSendText);
			monthReceiveView.setText(monthReceiveText);

		}
	}

	// 清空流量方法
	public void clear(View v) {
		// Removes all ten counters but keeps the "day" key. When the day is unchanged,
		// refreshTraffic then shows formatFlow(0) for all four figures.
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("day_flow_g_send");
		editor.remove("month_flow_g_send");

		editor.remove("day_flow_wifi_send");
		editor.remove("month_flow_wifi_send");

		editor.remove("day_flow_g_receive");
		editor.remove("month_flow_g_receive");

		editor.remove("day_flow_wifi_receive");
		editor.remove("month_flow_wifi_receive");

		editor.remove("curRX");
		editor.remove("curTX");

		editor.commit();
		refreshTraffic();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flow_info);
		backButton = (MMImageButton) findViewById(R.id.title_bar_left_Button);
		extraButton = (MMImageButton) findViewById(R.id.title_bar_right_Button);
		titleView = (TextView) findViewById(R.id.title_bar_title);
		extraButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.traffic_info_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.title_back_bg);
		backButton.setDefaultText();
		backClickListener = new FinishClickListener(this);
		backButton.setOnClickListener(backClickListener);
		actionButton = (Button) findViewById(R.id.sms_send_sms_button);
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = getSharedPreferences("traffic", 0);
		daySendView = (TextView) findViewById(R.id.day_flow_send);
		dayReceiveView = (TextView) findViewById(R.id.day_flow_receive);
		monthSendView = (TextView) findViewById(R.id.month_flow_send);
		monthReceiveView = (TextView) findViewById(R.id.month_flow_receive);

		packageManager = getPackageManager();
		appList = new ArrayList();

		// get applications with launcher activities only
		Intent mainIntent = new Intent();
		// Limited to launcher activities of this package, so normally only this app's own
		// uid is read.
		mainIntent.setPackage(getPackageName());
		mainIntent.setAction(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				mainIntent, 0);

		for (ResolveInfo info : list) {
			TimeRecord trafficInfo = new TimeRecord();
			ApplicationInfo appInfo;
			try {
				appInfo = packageManager
						.getApplicationInfo(info.activityInfo.packageName, 0);

				// TimeRecord is reused as a holder: status carries the uid and, further down,
				// start and end time carry the received and sent bytes.
				trafficInfo.setStatus(appInfo.uid);

				long rxBytes = TrafficStats.getUidRxBytes(appInfo.uid);// 下载流量
				long txBytes = TrafficStats.getUidTxBytes(appInfo.uid);// 上传流量

				// These keys are overwritten on each pass, so with several matches the last
				// package's counts are the ones kept.
				SharedPreferences.Editor editor1 = prefs.edit();
				editor1.putLong("curRX", rxBytes);
				editor1.putLong("curTX", txBytes);
				editor1.commit();

				// Only entries with traffic in at least one direction go into appList.
				if (rxBytes > 0 || txBytes > 0) {
					trafficInfo.setStartTime(rxBytes);
					trafficInfo.setEndTime(txBytes);
					appList.add(trafficInfo);
				}
			} catch (Exception e) {
				// Any failure, such as an unknown package name, shows a short toast and the loop
				// moves on to the next entry.
				Toast toast = Toast.makeText(VoiceApplication.getInstance(),
						getString(R.string.no_get), Toast.LENGTH_SHORT);
				toast.show();
			}
		}

		// This runs after curRX and curTX are stored, so the totals include the byte counts just
		// read.
		refreshTraffic();
	}

}
