package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.LocationService;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.view.ChoiceDialogManager;
import com.telbevex.carmodel.view.CustomCreateFormat;
import com.telbevex.carmodel.view.DetailSearchActivity;
import com.telbevex.carmodel.view.DriverModeActivity;
import com.telbevex.carmodel.view.NewSettingsActivity;
import com.telbevex.carmodel.view.NotDisturbActivity;
import com.telbevex.carmodel.view.SettingsActivity;
import com.telbevex.carmodel.view.SpeakFormatDetailActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/**
 * The settings, opened from the main screen's buttons as the app opens them. Each
 * choice made on a page must land in the settings file under the key that its users read.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private Application app;
	private VoiceSearchActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the choice dialogs keep the settings of the app that they first served
		ReflectionHelpers.setStaticField(ChoiceDialogManager.class, "instance", null);
		main = Screens.mainScreen();
	}

	// ---- The settings, the hub and its detail pages ----

	@Test
	public void settingsButtonOpensSettingsWhoseSwitchIsRead() throws Exception {
		Activity settings = settings();
		assertTrue(settings instanceof SettingsActivity);
		row(settings, "摇一摇").performClick();
		assertEquals(1, prefs().getInt(AppConstants.shakeKey, 0));
		assertTrue(CommonUtil2.isKeepAliveOn(app));
	}

	/** The hourly announcement first offers its voice pack; the downloaded pack unpacks into TelbeVex/NowTime and switches it on. */
	@Test
	public void hourlyAnnouncementDownloadsItsVoicePack() throws Exception {
		standin.AppServer.start();
		Activity settings = settings();
		row(settings, "整点报时").performClick();
		Shadows.shadowOf(app).clearStartedServices();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		Robolectric.buildService(DownloadService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertTrue(Screens.waitFor(() -> "准点报时语音包下载完毕".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, prefs().getInt(AppConstants.integralPointTimeKey, 0));
		assertTrue(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "TelbeVex/NowTime/08.mp3").exists());
		// The background service started at launch hears each minute's tick; a whole hour is spoken in the chosen voice.
		Robolectric.buildService(DaemonService.class).create();
		prefs().edit().putInt(TtsConstants.engineTypeKey, 0).commit();
		assertEquals("快说为您报时 现在是北京时间09点整", tick(9, 0));
		assertNull(tick(9, 1));
		row(settings, "整点报时").performClick();
		assertEquals(0, prefs().getInt(AppConstants.integralPointTimeKey, 1));
	}

	@Test
	public void detailPagesKeepTheirChoicesForTheirReaders() throws Exception {
		Activity hub = open(settings(), row(settings(), "更多设置"));
		assertTrue(hub instanceof NewSettingsActivity);
		Activity basic = open(hub, hub.findViewById(R.id.layout01));
		assertEquals(0, basic.getIntent().getIntExtra("classify", -1));
		basic.findViewById(R.id.setting_one).findViewById(R.id.setting_checkbox).performClick();
		assertTrue(CommonUtil2.isDrivingModeOn(app));

		Activity details = open(hub, hub.findViewById(R.id.layout02));
		Activity search = open(details, details.findViewById(R.id.detail_search));
		assertTrue(search instanceof DetailSearchActivity);
		search.findViewById(R.id.item_search_engine_title).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(CommonUtil2.buildSearchUrl(null, "天气").startsWith("http://www.google.com.hk/"));
		assertTrue(Screens.texts(search.findViewById(R.id.item_search_engine_title)).endsWith("\n谷歌搜索\n"));
		Activity map = open(details, details.findViewById(R.id.detail_map));
		map.findViewById(R.id.layout_settings_map).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, prefs().getInt(AppConstants.mapEngineKey, 0));
		assertTrue(Screens.texts(map.findViewById(R.id.layout_settings_map)).endsWith("\n高德地图\n"));

		// the online voice (engine 3) and its speed
		Activity voice = open(hub, hub.findViewById(R.id.layout_assis_setting));
		voice.findViewById(R.id.tts_engine_setting).performClick();
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		voice.findViewById(R.id.tts_engine_volume_setting).performClick();
		AlertDialog speed = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) speed.findViewById(R.id.seekbar01)).setProgress(50);
		assertEquals("50", ((TextView) speed.findViewById(R.id.textview01)).getText().toString());
		speed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(50, prefs().getInt(AppConstants.voiceIflySpeedKey, 0));
	}

	// ---- A spoken format of one's own ----

	@Test
	public void customCallFormatIsSpokenForTheCall() throws Exception {
		Activity details = details();
		Activity phone = open(details, details.findViewById(R.id.detail_phone));
		phone.findViewById(R.id.item_call_count).performClick();
		pick(2);
		assertEquals(2, prefs().getInt(AppConstants.voiceCallCountKey, 0));
		phone.findViewById(R.id.item_call_format).performClick();
		pick(3);
		Activity formats = Screens.open(Screens.next(phone));
		assertTrue(formats instanceof SpeakFormatDetailActivity);
		Activity custom = open(formats, formats.findViewById(R.id.speak_format_detail_content));
		assertTrue(custom instanceof CustomCreateFormat);
		((EditText) custom.findViewById(R.id.et_format_edit_name)).setText("来电话了，");
		((EditText) custom.findViewById(R.id.et_format_edit_number)).setText("打来的");
		custom.findViewById(R.id.title_bar_right_button).performClick();
		assertTrue(CommonUtil2.buildCallAnnouncement(app, "李四", "13800000001").startsWith("来电话了，李四打来的"));
		// each row shows just the chosen value (播报三次, 自定义格式), as the page opened again does
		assertEquals(Screens.texts(open(details, details.findViewById(R.id.detail_phone)).getWindow().getDecorView()), Screens.texts(phone.getWindow().getDecorView()));
	}

	@Test
	public void customSmsFormatIsSpokenForTheSms() throws Exception {
		Activity details = details();
		Activity sms = open(details, details.findViewById(R.id.detail_sms));
		sms.findViewById(R.id.ms_row9).performClick();
		// "自定义格式", the last choice
		pick(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list)).getCount() - 1);
		Activity formats = Screens.open(Screens.next(sms));
		Activity custom = open(formats, formats.findViewById(R.id.speak_format_detail_content));
		((EditText) custom.findViewById(R.id.et_format_edit_name)).setText("短信来了，");
		((EditText) custom.findViewById(R.id.et_format_edit_number)).setText("发来的");
		custom.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals("短信来了，李四发来的....今晚开会", CommonUtil2.buildReportText(app, "李四", "13900000002", "今晚开会"));
		assertEquals(Screens.texts(open(details, details.findViewById(R.id.detail_sms)).getWindow().getDecorView()), Screens.texts(sms.getWindow().getDecorView()));
	}

	/** The ring picker answers "silent" (no ring): the memo page keeps its ring and stays open. */
	@Test
	public void memoRingPickedAsSilentKeepsThePage() throws Exception {
		Activity details = details();
		Activity memo = open(details, details.findViewById(R.id.detail_memo));
		memo.findViewById(R.id.item_audio_file).performClick();
		Shadows.shadowOf(memo).receiveResult(Screens.next(memo), Activity.RESULT_OK, new Intent());
		assertFalse(memo.isFinishing());
		assertNull(prefs().getString(AppConstants.remindAlarmUrlKey, null));
	}

	// ---- Do not disturb ----

	@Test
	public void notDisturbHoursSilenceSpeech() throws Exception {
		Activity hub = open(settings(), row(settings(), "更多设置"));
		Activity basic = open(hub, hub.findViewById(R.id.layout01));
		NotDisturbActivity quiet = (NotDisturbActivity) open(basic, basic.findViewById(R.id.setting_tewelve));
		quiet.findViewById(R.id.not_disturb_switch).findViewById(R.id.checkbox).performClick();
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		pickTime(quiet, R.id.start_time_layout, (hour + 23) % 24);
		pickTime(quiet, R.id.end_time_layout, (hour + 1) % 24);
		assertTrue(CommonUtil2.isInQuietHours());
		assertNull(announceCall());

		quiet.findViewById(R.id.not_disturb_switch).findViewById(R.id.checkbox).performClick();
		assertFalse(CommonUtil2.isInQuietHours());
		assertNotNull(announceCall());
	}

	/** Rule: quiet hours that run past midnight cover the night and leave the day's span free; a bad time means none. */
	@Test
	public void quietHoursPastMidnightAndBadTimes() throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		prefs().edit().putInt(AppConstants.notDisturbSwitchKey, 1)
				.putString(AppConstants.disturbStartTimeKey, (hour + 1) % 24 + ":0")
				.putString(AppConstants.disturbEndTimeKey, (hour + 23) % 24 + ":0").commit();
		assertFalse(CommonUtil2.isInQuietHours());
		prefs().edit().putString(AppConstants.disturbStartTimeKey, (hour + 23) % 24 + ":0")
				.putString(AppConstants.disturbEndTimeKey, (hour + 1) % 24 + ":0").commit();
		assertTrue(CommonUtil2.isInQuietHours());
		prefs().edit().putString(AppConstants.disturbEndTimeKey, (hour + 22) % 24 + ":0").commit();
		assertTrue(CommonUtil2.isInQuietHours());
		prefs().edit().putString(AppConstants.disturbEndTimeKey, "bad").commit();
		assertFalse(CommonUtil2.isInQuietHours());
	}

	// ---- Driving mode ----

	@Test
	public void drivingModeSwitchesItsFeatures() throws Exception {
		standin.AppServer.start();
		Screens.menuRow(main, "驾驶模式");
		Activity drive = Screens.open(Screens.next(main));
		assertTrue(drive instanceof DriverModeActivity);
		// Without the offline engine the switch offers its download; the package unpacks into the engine's files.
		View driveSwitch = drive.findViewById(R.id.dr_mode_item_1).findViewById(R.id.dr_item_flag);
		driveSwitch.performClick();
		assertEquals(0, prefs().getInt(AppConstants.driveModeKey, 0));
		Shadows.shadowOf(app).clearStartedServices();
		ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
		Robolectric.buildService(DownloadService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertTrue(Screens.waitFor(() -> "离线引擎下载完毕，已经自动为您切换为离线播报".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(EngineManager.getInstance().isEngineComplete(app));
		Shadows.shadowOf(app).clearStartedServices();
		driveSwitch.performClick();
		assertEquals(1, prefs().getInt(AppConstants.driveModeKey, 0));
		assertTrue(CommonUtil2.isAutoLaunchOn());
		assertTrue(startedServices().contains(LocationService.class.getName()));
		// Switched off, wake-up follows the normal setting (here on); then on again for the car's Bluetooth.
		prefs().edit().putInt(AppConstants.settingWakeupTypeKey, 1).commit();
		driveSwitch.performClick();
		Intent wakeup = null;
		for (Intent i = Shadows.shadowOf(app).getNextStartedService(); i != null; i = Shadows.shadowOf(app).getNextStartedService()) {
			wakeup = i.getComponent().getClassName().endsWith("WakeupService") ? i : wakeup;
		}
		assertEquals("com.aispeech.wakeup.start", wakeup.getAction());
		driveSwitch.performClick();
		assertEquals(1, prefs().getInt(AppConstants.driveModeKey, 0));

		prefs().edit().putInt(AppConstants.bluetoothVoiceOpenKey, 1).commit();
		app.sendBroadcast(new Intent("android.bluetooth.device.action.ACL_DISCONNECTED"));
		Screens.idle();
		assertEquals(0, prefs().getInt(AppConstants.driveModeKey, 1));
		// The downloaded engine is still refused by its licence: offline, the mic offers the repair for that.
		TestHost.offline();
		main.findViewById(R.id.n_voice_btn).performClick();
		Screens.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
		assertEquals("AUTH_FALI_NO_AUTH", Screens.next(main).getStringExtra("AUTH_FAIL_CODE"));
	}

	// ---- helpers ----

	/** The main screen's settings button, and the screen that it opens. */
	private Activity settings() throws Exception {
		main.findViewById(R.id.settingImg).performClick();
		return Screens.open(Screens.next(main));
	}

	/** The "更多设置" hub's page of the detail settings (phone, SMS, map, search, ...). */
	private Activity details() throws Exception {
		Activity hub = open(settings(), row(settings(), "更多设置"));
		return open(hub, hub.findViewById(R.id.layout02));
	}

	/** Picks an item of the choice dialog that the page shows. */
	private static void pick(int item) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list)).performItemClick(null, item, item);
	}

	private static Activity open(Activity from, View button) throws Exception {
		button.performClick();
		return Screens.open(Screens.next(from));
	}

	/** The row (the parent of the title) that shows the given title. */
	private static View row(Activity screen, String title) {
		View text = find(screen.getWindow().getDecorView(), title);
		assertNotNull(title, text);
		return (View) text.getParent();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps a time row and sets the picker that it shows to the given hour, minute 0. */
	private static void pickTime(Activity screen, int rowId, int hour) throws Exception {
		screen.findViewById(rowId).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	/** An incoming call's announcement; the speech service that it starts, or null. */
	private Intent announceCall() {
		Shadows.shadowOf(app).clearStartedServices();
		Bundle bundle = new Bundle();
		bundle.putString("mode", TtsConstants.incomingCallMode);
		bundle.putString("content", "李四来电");
		new TtsPlayer(app).dispatch(bundle);
		return Shadows.shadowOf(app).getNextStartedService();
	}

	/** Sends the clock's minute tick at the given time of day, half a minute past; what was then spoken, or null. */
	private String tick(int hour, int minute) throws Exception {
		// The app's date formats keep the zone that they were made in: they are made in the real one.
		Class.forName(com.telbevex.carmodel.util.DateUtils.class.getName());
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		long offset = (hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis() % 86400000L;
		java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "tick"));
		try {
			Shadows.shadowOf(app).clearStartedServices();
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			Screens.idle();
			String spoken = null;
			for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null;) {
				spoken = i.getBundleExtra("bundle_key") != null ? i.getBundleExtra("bundle_key").getString("msg") : spoken;
			}
			return spoken;
		} finally {
			java.util.TimeZone.setDefault(zone);
		}
	}

	private java.util.List<String> startedServices() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Intent i = Shadows.shadowOf(app).getNextStartedService(); i != null; i = Shadows.shadowOf(app)
				.getNextStartedService()) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
	}
}
