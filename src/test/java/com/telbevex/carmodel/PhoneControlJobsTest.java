package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.AppInfoDatabase;
import com.telbevex.carmodel.model.SuggestItem;
import com.telbevex.carmodel.response.CommandParser;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.GuideViewActivity;
import com.telbevex.carmodel.view.HelpCmdActivity;
import com.telbevex.carmodel.view.RecommendedActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.VoiceSearchWidget;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Phone control by voice, from the program's start (launch screen, then the main
 * screen) on a phone with two apps installed. Words come in as the app gets them: offline words
 * heard by the mic's offline recogniser (CommandParser reads them), or words typed into the main
 * screen and understood by the language server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneControlJobsTest {

	private Application app;
	private VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestHost.sim();
		install("com.tencent.mm", "微信");
		install("com.autonavi.minimap", "高德地图");
		screen = Screens.mainScreen();
		standin.AppServer.start();
	}

	// ---- Apps by name; the app_info table follows installs and removals ----

	@Test
	public void openAppByItsLabelLaunchesIt() throws Exception {
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.autonavi.minimap");
		offline("打开微信");
		assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
		type("打开高德地图");
		assertEquals("com.autonavi.minimap", nextStarted().getComponent().getPackageName());
	}

	@Test
	public void packageAddedFillsTableAndPicksMapEngine() throws Exception {
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.autonavi.minimap");
		assertEquals("[com.autonavi.minimap, com.tencent.mm]", packages().toString());
		assertEquals(1, app.getSharedPreferences(AppConstants.settingsKey, 0).getInt(AppConstants.mapEngineKey, -1));
		Shadows.shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
		packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.tencent.mm");
		assertEquals("[com.autonavi.minimap]", packages().toString());
	}

	@Test
	public void uninstallByNameAsksTheSystemToDeleteIt() throws Exception {
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.tencent.mm");
		type("卸载微信");
		Intent delete = nextStarted();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.tencent.mm", delete.getDataString());
	}

	/** Rule: an exact name wins over names that only contain it; a shared part lists them all. */
	@Test
	public void appNameMatchingPrefersTheExactName() throws Exception {
		install("com.tencent.mm.lite", "微信极速版");
		packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.tencent.mm.lite");
		com.telbevex.carmodel.common.AppManager apps = com.telbevex.carmodel.common.AppManager.getInstance();
		assertEquals("com.tencent.mm", new JSONObject(apps.findAppCode("weixin")).getString("app_code"));
		assertEquals(2, new JSONObject(apps.findAppCode("wei")).getJSONArray("more_app_code").length());
		assertEquals("", apps.findAppCode("qq"));
	}

	// ---- Phone functions and settings ----

	@Test
	public void openCameraStartsTheCaptureIntent() throws Exception {
		offline("打开相机");
		assertEquals("android.media.action.IMAGE_CAPTURE", nextStarted().getAction());
	}

	@Test
	public void openCalendarShowsToday() throws Exception {
		offline("打开日历");
		Intent calendar = nextStarted();
		assertEquals(Intent.ACTION_VIEW, calendar.getAction());
		assertTrue(calendar.getDataString().startsWith("content://com.android.calendar/time/"));
	}

	@Test
	public void openWifiTurnsWifiOn() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		offline("打开WIFI");
		assertTrue(wifi.isWifiEnabled());
		// Switched on but joined to no network yet, it is switched off again.
		offline("关闭WIFI");
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void closeBluetoothTurnsItOff() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.enable();
		offline("关闭蓝牙");
		assertFalse(adapter.isEnabled());
		List<String> chat = CallJobsTest.chatTexts(screen);
		assertEquals("已为您关闭蓝牙", chat.get(chat.size() - 1));
	}

	// ---- Volume and brightness ----

	@Test
	public void louderRaisesTheMusicVolume() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		offline("大声点");
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		type("静音");
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void brighterRaisesTheScreenBrightness() throws Exception {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		offline("调亮一点");
		assertEquals(115, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
				Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	/** Rule: the offline words of volume and brightness and the step each one means. */
	@Test
	public void offlineWordsGiveTheirSteps() throws Exception {
		String[][] cases = { { "音量减", "change_volume", "down" }, { "大点声", "change_volume", "up" },
				{ "取消静音", "change_volume", "reset" }, { "静音", "change_volume", "silent" },
				{ "提高亮度", "change_brightness", "up" }, { "调暗一点", "change_brightness", "down" } };
		for (String[] c : cases) {
			JSONObject json = new JSONObject(CommandParser.getInstance().parseCommand(screen, c[0]));
			assertEquals(c[0], c[1], json.getString("command"));
			assertEquals(c[0], c[2], json.getString("cmd_type"));
			assertEquals(c[0], json.getString("asr_txt"));
		}
	}

	// ---- The app's own functions, games, exit ----

	@Test
	public void ownFunctionsOpenHelpAndSwitchTheCallReadOut() throws Exception {
		type("打开帮助");
		assertEquals(HelpCmdActivity.class.getName(), nextStarted().getComponent().getClassName());
		app.getSharedPreferences(AppConstants.settingsKey, 0).edit().putInt(AppConstants.voiceCallOpenKey, 1).commit();
		type("关闭来电播报");
		assertFalse(CommonUtil2.isAutoLaunchOn());
	}

	@Test
	public void gameOpensTheGameList() throws Exception {
		type("玩游戏");
		Intent games = nextStarted();
		assertEquals(RecommendedActivity.class.getName(), games.getComponent().getClassName());
		assertTrue(games.getStringExtra("apk_url").endsWith("/games.xml"));
	}

	@Test
	public void exitEndsTheMainScreen() throws Exception {
		type("退出");
		assertTrue(screen.isFinishing());
	}

	// ---- Widget and shortcut ----

	@Test
	public void widgetTapOpensTheMainScreen() throws Exception {
		android.view.View widget = Shadows.shadowOf(AppWidgetManager.getInstance(app)).getViewFor(
				Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(VoiceSearchWidget.class, R.layout.widget_main));
		widget.findViewById(R.id.atv_widget_media).performClick();
		assertEquals(VoiceSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void firstStartPutsTheShortcutsOnTheDesktop() throws Exception {
		List<String> targets = new ArrayList<String>();
		for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				Intent target = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				targets.add(target.getComponent().getClassName());
			}
		}
		assertTrue(targets.toString(), targets.contains(GuideViewActivity.class.getName()));
		assertTrue(targets.toString(), targets.contains("com.telbevex.carmodel.view.PlayMusicActivity"));
	}

	// ---- host setup and feeding ----

	static void install(String pkg, String label) {
		ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		launcher.activityInfo.name = pkg + ".Main";
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
				launcher);
	}

	/**
	 * The system's package broadcast, handed to the receiver that the manifest registers for its
	 * action (Robolectric keeps no data scheme in manifest filters, so sendBroadcast would match
	 * nothing); then waits for the app_info table to be rebuilt.
	 */
	private void packageBroadcast(String action, String pkg) throws Exception {
		Intent intent = new Intent(action, Uri.parse("package:" + pkg));
		for (ShadowApplication.Wrapper w : Shadows.shadowOf(app).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(action)) {
				w.getBroadcastReceiver().onReceive(app, intent);
			}
		}
		List<String> installed = new ArrayList<String>();
		for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
			installed.add(info.packageName);
		}
		Screens.waitFor(() -> packages(installed).equals(packages(null)));
	}

	/** The other apps' package names in the app_info table (or in the given list), sorted. */
	private List<String> packages() {
		return packages(null);
	}

	private List<String> packages(List<String> from) {
		List<String> names = new ArrayList<String>();
		if (from == null) {
			List infos = new AppInfoDatabase(app).queryAppInfos();
			for (Object info : infos == null ? new ArrayList() : infos) {
				names.add(((SuggestItem) info).city);
			}
		} else {
			names.addAll(from);
		}
		names.remove(app.getPackageName());
		java.util.Collections.sort(names);
		return names;
	}

	/** The next screen that the app started, waiting a while for it. */
	private Intent nextStarted() throws Exception {
		Screens.waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
		return Shadows.shadowOf(app).getNextStartedActivity();
	}

	/** Offline words: with no network the mic's offline recogniser hears them; then the Wi-Fi is back. */
	private void offline(String words) throws Exception {
		TestHost.offline();
		MusicJobsTest.hear(screen, words);
		settle();
		TestHost.wifi();
	}

	/** Words typed into the main screen's text box and sent to the language server. */
	private void type(String words) throws Exception {
		EditText box = (EditText) screen.findViewById(R.id.layout_edit_speechtex);
		box.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(box);
		box.setText(words);
		ListView chat = (ListView) screen.findViewById(R.id.chat_list_info);
		int lines = chat.getAdapter().getCount();
		screen.findViewById(R.id.layout_btn_send_speechtext).performClick();
		Screens.waitFor(() -> chat.getAdapter().getCount() > lines || screen.isFinishing());
		settle();
	}

	/** Lets the reply arrive and the handlers' delayed steps (up to 2 s) run. */
	private static void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}
}
