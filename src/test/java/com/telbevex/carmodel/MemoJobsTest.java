package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.MemoManager;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.recognition.AudioVolumeManager;
import com.telbevex.carmodel.service.PreloadDataService;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.memo.EditMemoActivity;
import com.telbevex.carmodel.view.memo.MemoActivity;
import com.telbevex.carmodel.view.memo.RecentMemoActivity;
import com.telbevex.carmodel.view.memo.RemindDialogActivity;
import com.telbevex.carmodel.view.memo.RemindReceiver;
import com.telbevex.carmodel.view.memo.SpecialRemindDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.AppServer;

/**
 * Memos and reminders: the memo command saves a memo and sets its alarm, the alarm
 * opens the reminder, and the memo screens show and change it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoJobsTest {

	Application app;
	VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		app = RuntimeEnvironment.getApplication();
		TestHost.wifi();
		TestHost.sim();
		// The volume keeper holds the AudioManager of the Application that first used it.
		ReflectionHelpers.setStaticField(AudioVolumeManager.class, "instance", null);
	}

	static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(30);
		}
	}

	/**
	 * Types the text into the main screen's text box and sends it (to the language server, the
	 * stand-in), and waits for the memo to be saved.
	 */
	void say(String text) throws Exception {
		if (screen == null) {
			screen = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
			idle(20);
		}
		EditText edit = (EditText) screen.findViewById(R.id.layout_edit_speechtex);
		edit.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
		screen.findViewById(R.id.layout_btn_send_speechtext).performClick();
		for (int i = 0; i < 100 && memos() == null; i++) {
			idle(1);
		}
		idle(10);
	}

	List memos() {
		return new MemoDatabase(app).getAllMemos();
	}

	ShadowAlarmManager alarms() {
		return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	static Intent nextActivity() throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			idle(1);
			next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void memoCommandSavesMemoAndItsAlarmOpensTheReminder() throws Exception {
		say("明天上午九点提醒我开会");
		List memos = memos();
		assertNotNull(memos);
		assertEquals(1, memos.size());
		MemoItem memo = (MemoItem) memos.get(0);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 9);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		assertEquals(tomorrow.get(Calendar.YEAR), memo.year);
		assertEquals(tomorrow.get(Calendar.MONTH) + 1, memo.month);
		assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), memo.day);
		assertEquals(9, memo.hour);
		assertEquals(0, memo.minute);
		assertEquals("开会", memo.content);
		assertEquals(1, memo.remind);
		ListView chat = (ListView) screen.findViewById(R.id.chat_list_info);
		chat.setSelection(chat.getCount() - 1);
		String row = Screens.texts(screen.getWindow().getDecorView());
		assertTrue(row, row.contains("09:00") && row.contains("查看提醒"));

		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());
		Shadows.shadowOf(app).clearNextStartedActivities();
		alarms().fireAlarm(alarm);
		Intent remind = nextActivity();
		assertNotNull(remind);
		assertEquals(RemindDialogActivity.class.getName(), remind.getComponent().getClassName());
		// Vibration is on, and the ring is audible.
		app.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit().putInt(AppConstants.ringVibrateKey, 1).commit();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity dialog = Robolectric.buildActivity(RemindDialogActivity.class, remind).setup().get();
		assertEquals("开会", ((TextView) dialog.findViewById(R.id.dialog_remind_content_tv)).getText().toString());
		assertTrue(Shadows.shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	/** The memo card's reminder box: a tap cancels the memo's alarm, another sets it again. */
	@Test
	public void memoCardReminderBoxTurnsTheAlarmOffAndOn() throws Exception {
		say("明天上午九点提醒我开会");
		long at = alarms().peekNextScheduledAlarm().getTriggerAtMs();
		ListView chat = (ListView) screen.findViewById(R.id.chat_list_info);
		chat.setSelection(chat.getCount() - 1);
		Screens.texts(screen.getWindow().getDecorView());
		View box = screen.findViewById(R.id.memo_manager_checkbox);
		box.performClick();
		assertNull(alarms().peekNextScheduledAlarm());
		box.performClick();
		assertEquals(at / 1000, alarms().peekNextScheduledAlarm().getTriggerAtMs() / 1000);
	}

	/** The recent-memo tab, opened with no memos, lists a memo saved meanwhile when shown again. */
	@Test
	public void recentMemoTabShownAgainListsANewMemo() throws Exception {
		ActivityController<RecentMemoActivity> recent = Robolectric.buildActivity(RecentMemoActivity.class).setup();
		recent.pause().stop();
		say("明天上午九点提醒我开会");
		recent.restart().resume();
		layout(recent.get());
		String texts = texts(recent.get().getWindow().getDecorView());
		assertTrue(texts, texts.contains("开会"));
	}

	static void layout(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void memoScreensListTheMemoAndEditMemoActivityChangesIt() throws Exception {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(at.getTime());
		MemoManager.addMemo(date + " 09:00", "明天上午九点提醒我开会", "开会", "", "");

		Activity list = Robolectric.buildActivity(MemoActivity.class).setup().get();
		layout(list);
		String texts = texts(list.getWindow().getDecorView());
		assertTrue(texts, texts.contains("开会") && texts.contains("09:00"));

		// The recent-memo tab: a tap on the memo offers edit, alarm and delete; edit opens the editor.
		Activity recent = Robolectric.buildActivity(RecentMemoActivity.class).setup().get();
		layout(recent);
		ListView rows = (ListView) recent.findViewById(R.id.memoListView);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choice_list);
		choices.performItemClick(null, 0, 0);
		Intent edit = Shadows.shadowOf(recent).getNextStartedActivity();
		assertEquals(EditMemoActivity.class.getName(), edit.getComponent().getClassName());

		Activity editor = Robolectric.buildActivity(EditMemoActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.edit_input_text)).setText("开会带电脑");
		editor.findViewById(R.id.time_button).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(10, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		editor.findViewById(R.id.confirm).performClick();
		idle(2);
		assertTrue(editor.isFinishing());

		MemoItem memo = (MemoItem) memos().get(0);
		assertEquals("开会带电脑", memo.content);
		assertEquals(at.get(Calendar.DAY_OF_MONTH), memo.day);
		assertEquals(10, memo.hour);
		assertEquals(30, memo.minute);
		// The old alarm is replaced by one at the new time.
		assertEquals(1, alarms().getScheduledAlarms().size());
		at.set(Calendar.HOUR_OF_DAY, 10);
		at.set(Calendar.MINUTE, 30);
		at.set(Calendar.SECOND, 0);
		assertEquals(at.getTimeInMillis() / 1000, alarms().peekNextScheduledAlarm().getTriggerAtMs() / 1000);

		// The list's "+" offers a new memo and three presets; each opens the editor with its own.
		list.findViewById(R.id.nativtedatamsg_composer_button).performClick();
		PopupWindow popup = ReflectionHelpers.getField(list, "popupMenu");
		assertTrue(popup.isShowing());
		String menu = Screens.texts(popup.getContentView());
		assertTrue(menu, menu.contains("闹钟提醒") && menu.contains("天气播报") && menu.contains("新闻播报") && menu.contains("新建提醒"));
		int[] items = { R.id.tonotify_new_item, R.id.tonotify_first_percent_item,
				R.id.tonotify_second_percent_item, R.id.tonotify_third_percent_item };
		for (int i = 0; i < items.length; i++) {
			popup.getContentView().findViewById(items[i]).performClick();
			edit = Screens.next(list);
			assertEquals(i, ((MemoItem) edit.getSerializableExtra("memo_entity")).remindType);
		}
		// The news preset, saved, is listed every day at 08:40 and its alarm is set.
		Screens.open(edit).findViewById(R.id.confirm).performClick();
		idle(2);
		assertEquals(2, memos().size());
		assertEquals(2, alarms().getScheduledAlarms().size());
		list = Robolectric.buildActivity(MemoActivity.class).setup().get();
		texts = Screens.texts(list.getWindow().getDecorView());
		assertTrue(texts, texts.contains("新闻播报") && texts.contains("每天 08:40"));
		// It rings (the sooner alarm), is closed, and rings again at 08:40 of its next day.
		Shadows.shadowOf(app).clearNextStartedActivities();
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Robolectric.buildActivity(SpecialRemindDialogActivity.class, nextActivity()).setup().get()
				.findViewById(R.id.special_remind_close_btn).performClick();
		assertEquals(2, alarms().getScheduledAlarms().size());
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(40, next.get(Calendar.MINUTE));
	}

	@Test
	public void dailyMemoRingsAtTheNextOccurrenceAndPastOrBadTimesSaveNothing() throws Exception {
		assertNull(MemoManager.addMemo("2000-01-01 09:00", "提醒我开会", "开会", "", ""));
		assertNull(MemoManager.addMemo("明天", "提醒我开会", "开会", "", ""));
		assertNull(memos());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		say("每天早上八点提醒我吃药");
		MemoItem daily = (MemoItem) memos().get(0);
		Calendar next = Calendar.getInstance();
		if (next.get(Calendar.HOUR_OF_DAY) >= 8) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		next.set(Calendar.HOUR_OF_DAY, 8);
		next.set(Calendar.MINUTE, 0);
		assertEquals(1, daily.repeatType);
		assertEquals("吃药", ((MemoItem) memos().get(0)).content);
		Calendar alarm = Calendar.getInstance();
		alarm.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(next.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
		assertEquals(8, alarm.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, alarm.get(Calendar.MINUTE));

		say("打开备忘录");
		String list = Screens.texts(Screens.open(Screens.next(screen)).getWindow().getDecorView());
		assertTrue(list, list.contains("每天 08:00") && !list.contains("0000"));

		// The alarm answered 确定 keeps the daily memo and sets its next alarm.
		Shadows.shadowOf(app).clearNextStartedActivities();
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		Activity dialog = Robolectric.buildActivity(RemindDialogActivity.class, nextActivity()).setup().get();
		dialog.findViewById(R.id.ensure_remind_btn).performClick();
		assertEquals(1, memos().size());
		alarm.setTimeInMillis(alarms().peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(next.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
		assertEquals(8, alarm.get(Calendar.HOUR_OF_DAY));
	}

	/** Sends the reminder broadcast of a memo id, as its alarm does. */
	Intent remind(int memoId) throws Exception {
		Shadows.shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent("intent.action.britezo.RemindReceiver").setClass(app, RemindReceiver.class)
				.putExtra("memo_id", memoId));
		idle(2);
		return Shadows.shadowOf(app).getNextStartedActivity();
	}

	@Test
	@Config(shadows = TestHost.HostGeocoder.class)
	public void reminderOpensTheScreenOfItsRemindTypeAndPreloadIdsStartThePreloadService() throws Exception {
		TestHost.position(32.0603, 118.7969, "南京市", "中山路");
		MemoItem weather = new MemoItem();
		weather.content = "天气";
		weather.remindType = 2;
		int id = new MemoDatabase(app).insertMemo(weather);
		Intent reminder = remind(id);
		assertEquals(SpecialRemindDialogActivity.class.getName(), reminder.getComponent().getClassName());
		View page = Screens.open(reminder).getWindow().getDecorView();
		assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("南京 阴，10℃~3℃，东风3级。有雨，出门请带伞")));

		assertNull(remind(10000));
		Intent preload = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(PreloadDataService.class.getName(), preload.getComponent().getClassName());
		assertEquals(10000, preload.getIntExtra("memo_id", 0));
	}
}
