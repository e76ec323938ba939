package com.telbevex.carmodel;

import static com.telbevex.carmodel.CallJobsTest.chatTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.RecoErrorDialog;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.service.FloatService;
import com.telbevex.carmodel.service.wakeup.WakeupService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.GuideViewActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Background: the services that the launch
 * starts, the daemon's observers and sensor, the floating mic window, the wake-up word, the main
 * screen's entry intents, the contacts' upload and the head unit's broadcast. Engines are stand-ins
 * without an engine; what they would hear is handed to the listener that the code gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestHost.wifi();
		// Process-wide singletons keep the first caller's context; a new test is a new process.
		for (String name : new String[] { "recognition.RecognizerSelector", "recognition.RecognizerFacade",
				"recognition.IflyRecognizer", "recognition.OfflineRecognizer", "dialog.RecoDialogFactory",
				"response.ListenerManager", "response.NetworkResponder", "response.LocalResponder" }) {
			ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
					"com.telbevex.carmodel." + name), "instance", null);
		}
		ReflectionHelpers.setStaticField(CallHandlerFactory.class, "handler", null);
	}

	/** The launch screen starts the daemon, the wake-up service and the address service. */
	@Test
	public void launchStartsTheBackgroundServices() throws Exception {
		Robolectric.buildActivity(GuideViewActivity.class).setup();
		List<String> started = new ArrayList<String>();
		for (int i = 0; i < 50 && started.size() < 3; i++) {
			idle();
			Intent service;
			while ((service = Shadows.shadowOf(app).getNextStartedService()) != null) {
				started.add(service.getComponent().getClassName());
			}
		}
		assertTrue(started.toString(), started.contains(DaemonService.class.getName()));
		assertTrue(started.contains(WakeupService.class.getName()));
		assertTrue(started.contains("com.telbevex.carmodel.location.QueryAddressService"));
	}

	/** The daemon watches contacts and messages (the call it announces: CallJobsTest). */
	@Test
	public void daemonWatchesContactsAndMessages() throws Exception {
		settings().putInt(AppConstants.voiceCallOpenKey, 1).commit();
		// The app's database exists before the daemon's threads and the call handler open it at once.
		new com.telbevex.carmodel.database.DataBaseHelper(app).getWritableDatabase().close();
		Robolectric.buildService(DaemonService.class).create();
		assertEquals(1, Shadows.shadowOf(app.getContentResolver())
				.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
		assertEquals(1, Shadows.shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://sms")).size());
	}

	/** With shake-to-talk on, a shake opens the floating recognition once (until the flag is cleared). */
	@Test
	public void shakeOpensFloatingRecognitionOnce() throws Exception {
		settings().putInt(AppConstants.shakeKey, 1).commit();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);
		Robolectric.buildService(DaemonService.class).create();
		shake(shadowSensors, accelerometer);
		Intent open = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(FloatService.class.getName(), open.getComponent().getClassName());
		assertEquals("start_recognizing", open.getStringExtra("operating"));
		Thread.sleep(1300);
		shake(shadowSensors, accelerometer);
		assertNull(Shadows.shadowOf(app).getNextStartedService());
	}

	/** The floating window opens, a tap shows its menu and starts listening, and a heard call goes to the main screen. */
	@Test
	public void floatWindowHandsAHeardCallToTheMainScreen() throws Exception {
		Intent open = new Intent(app, FloatService.class).putExtra("operating", "open_floating").putExtra("action_value", 1);
		FloatService floating = Robolectric.buildService(FloatService.class, open).create().startCommand(0, 1).get();
		View icon = ReflectionHelpers.getField(floating, "viewF");
		assertTrue(icon.isAttachedToWindow());
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		idle();
		View menu = ReflectionHelpers.getField(floating, "menuView");
		assertTrue(menu.isAttachedToWindow());
		assertFalse(icon.isAttachedToWindow());
		// The float window's recognizer (iFlytek, no engine) heard nothing.
		assertEquals(app.getString(R.string.common_speech_recognization_result_null),
				((android.widget.TextView) menu.findViewById(R.id.textView_center)).getText().toString());

		RecognizerCallback heard = ReflectionHelpers.getField(floating, "speechCallback");
		heard.onResult("打电话给10086");
		idle();
		Intent main = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(VoiceSearchActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getStringExtra("float_result").contains("\"command\":\"call\""));
		VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class, main).setup().get();
		idle();
		assertTrue(chatTexts(activity).toString(), chatTexts(activity).contains("打电话给10086"));
	}

	/** On Wi-Fi, "打开移动数据" heard by the floating window turns mobile data on rather than calling it done. */
	@Test
	public void floatWindowTurnsMobileDataOnOverWifi() throws Exception {
		standin.AppServer.start();
		TestHost.wifi();
		TestHost.sim();
		// Wi-Fi alone: mobile data is off.
		Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		Intent open = new Intent(app, FloatService.class).putExtra("operating", "open_floating").putExtra("action_value", 1);
		FloatService floating = Robolectric.buildService(FloatService.class, open).create().startCommand(0, 1).get();
		((View) ReflectionHelpers.getField(floating, "viewF")).performClick();
		idle();
		// Online, the heard text goes to the language server.
		ReflectionHelpers.<RecognizerCallback>getField(floating, "speechCallbackAlt").onResult("打开移动数据");
		String on = CommonUtil2.getResourceWithSuffix(R.string.cmd_setting_on, "移动数据", app);
		android.widget.TextView said = ((View) ReflectionHelpers.getField(floating, "menuView")).findViewById(R.id.textView_center);
		assertTrue(Screens.waitFor(() -> on.equals(said.getText().toString())));
	}

	/** With the wake-up word on, the word of the setting opens the floating recognition; another word does not. */
	@Test
	public void wakeWordOpensRecognition() throws Exception {
		settings().putInt(AppConstants.wakeupTypeKey, 1).commit();
		WakeupService wakeup = Robolectric.buildService(WakeupService.class, new Intent("com.aispeech.wakeup.start"))
				.create().startCommand(0, 1).get();
		assertTrue(ReflectionHelpers.<Boolean>getField(wakeup, "listening"));
		Shadows.shadowOf(app).clearStartedServices();
		VoiceWakeuper.hear(0);
		idle();
		assertNull(Shadows.shadowOf(app).getNextStartedService());
		VoiceWakeuper.hear(2);
		idle();
		Intent open = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(FloatService.class.getName(), open.getComponent().getClassName());
		assertEquals("start_recognizing", open.getStringExtra("operating"));
		assertFalse(ReflectionHelpers.<Boolean>getField(wakeup, "listening"));
	}

	/** With the wake-up word off (setting 0, the default), a start is ignored. */
	@Test
	public void wakeupSettingOffIgnoresStart() {
		WakeupService wakeup = Robolectric.buildService(WakeupService.class, new Intent("com.aispeech.wakeup.start"))
				.create().startCommand(0, 1).get();
		assertFalse(ReflectionHelpers.<Boolean>getField(wakeup, "listening"));
	}

	/** The wake-up intent into the main screen starts listening at once. */
	@Test
	public void wakeupCommandStartsListening() throws Exception {
		VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class, new Intent("WAKEUP_COMMAND"))
				.setup().get();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof RecoErrorDialog);
		assertEquals("没听清您说什么", chatTexts(activity).get(chatTexts(activity).size() - 1));
	}

	/** On the HDSC head unit each heard text but a call or navigation is broadcast to the head unit, whose answer is shown. */
	@Test
	public void hdscChannelBroadcastsHeardText() throws Exception {
		standin.AppServer.start();
		TestHost.sim();
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = new android.os.Bundle();
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "HDSC");
		VoiceSearchActivity activity = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
		idle();
		// A head unit's answer is shown as a chat item.
		app.sendBroadcast(new Intent("com.telbevex.auto.result").putExtra("head.resultMsg", "现在是十点"));
		idle();
		assertTrue(chatTexts(activity).contains("现在是十点"));
		SpeechRecognizer.hear("几点了");
		activity.findViewById(R.id.n_voice_btn).performClick();
		idle();
		Intent request = null;
		for (int i = 0; i < 50 && request == null; i++) {
			idle();
			for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
				if ("com.telbevex.auto.request".equals(sent.getAction()) && "几点了".equals(sent.getStringExtra("head.speakContent"))) {
					request = sent;
				}
			}
		}
		assertNotNull(request);
	}

	/** The daemon takes the inbox's newest message as read; only a later one is announced. */
	@Test
	public void daemonAnnouncesOnlyMessagesAfterItsStart() throws Exception {
		PhoneProviders phone = PhoneProviders.install();
		phone.addContact("李四", "13900000002");
		phone.receiveSms("13900000002", "昨天的消息");
		settings().putInt(AppConstants.voiceSmsOpenKey, 1).commit();
		new com.telbevex.carmodel.database.DataBaseHelper(app).getWritableDatabase().close();
		Robolectric.buildService(DaemonService.class).create();
		assertTrue(Screens.waitFor(() -> com.britezo.VoiceApplication.getInstance().getSmsID() > 0));
		// The system tells the observers of content://sms of any change in it.
		app.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
		idle();
		assertNull(Shadows.shadowOf(app).getNextStartedActivity());
		phone.receiveSms("13900000002", "今晚开会");
		idle();
		Intent shown = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals("今晚开会", shown.getBundleExtra("bundle_key").getString("msg_content"));
	}

	/** A change in the contacts rebuilds the offline grammar's contact names. */
	@Test
	public void contactChangeReachesTheGrammar() throws Exception {
		PhoneProviders phone = PhoneProviders.install();
		new com.telbevex.carmodel.database.DataBaseHelper(app).getWritableDatabase().close();
		Robolectric.buildService(DaemonService.class).create();
		phone.addContact("王小明", "13600000004");
		app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		assertTrue(Screens.waitFor(() -> new String(CommonUtil2.buildGrammar(0, app), "UTF-8").contains("王小明")));
	}

	/** The daemon sends the installed apps to the service, which takes them, so no update is flagged. */
	@Test
	public void daemonSyncsTheInstalledApps() throws Exception {
		standin.AppServer.start();
		TestHost.sim();
		int before = standin.ServiceRules.appLists.size();
		Robolectric.buildService(DaemonService.class).create();
		assertTrue(Screens.waitFor(() -> standin.ServiceRules.appLists.size() > before));
		assertTrue(standin.ServiceRules.appLists.get(before).contains(app.getPackageName()));
		assertFalse(app.getSharedPreferences(AppConstants.updateApplicationInfoKey, 0).getBoolean(AppConstants.isNeedUpdateKey, false));
	}

	/** The main screen puts the phone's launcher apps into the offline grammar's app names. */
	@Test
	public void launcherAppsReachTheGrammar() throws Exception {
		android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
		launcher.nonLocalizedLabel = "高德地图";
		launcher.activityInfo = new android.content.pm.ActivityInfo();
		launcher.activityInfo.packageName = "com.autonavi.minimap";
		launcher.activityInfo.name = "com.autonavi.minimap.Main";
		Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		Screens.mainScreen();
		assertTrue(Screens.waitFor(() -> new String(CommonUtil2.buildGrammar(0, app), "UTF-8").contains("高德地图|")));
	}

	/** The settings' contact sync checks the user with the service, then sends it every contact's name. */
	@Test
	public void settingsSyncSendsTheContactsToTheService() throws Exception {
		standin.AppServer.start();
		PhoneProviders phone = PhoneProviders.install();
		phone.addContact("赵六", "13500000005");
		phone.addContact("钱七", "13400000006");
		syncContactsFromSettings();
		assertTrue(Screens.waitFor(() -> standin.ServiceRules.contacts.containsAll(java.util.Arrays.asList("赵六", "钱七"))));
		assertTrue(Screens.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
				&& app.getString(R.string.downloadok).equals(Shadows.shadowOf(
						org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
	}

	/** With no contacts, the settings' contact sync says so and closes its progress dialog. */
	@Test
	public void settingsSyncWithNoContactsSaysSo() throws Exception {
		standin.AppServer.start();
		PhoneProviders.install();
		android.app.Activity settings = syncContactsFromSettings();
		assertTrue(Screens.waitFor(() -> app.getString(R.string.empty_contact_msg).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
		assertFalse(((android.app.Dialog) ReflectionHelpers.getField(settings, "downloadDialog")).isShowing());
	}

	/** The main screen's settings, then their "同步联系人语音" row. */
	private static android.app.Activity syncContactsFromSettings() throws Exception {
		VoiceSearchActivity main = Screens.mainScreen();
		main.findViewById(R.id.settingImg).performClick();
		android.app.Activity settings = Screens.open(Screens.next(main));
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		settings.getWindow().getDecorView().findViewsWithText(found, "同步联系人语音", View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		return settings;
	}

	private static void shake(ShadowSensorManager sensors, Sensor accelerometer) throws Exception {
		Thread.sleep(150);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30f, 30f, 30f }).build());
		Thread.sleep(150);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 0f, 0f }).build());
	}

	private android.content.SharedPreferences.Editor settings() {
		return app.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit();
	}

	private static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}
