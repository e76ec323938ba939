package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.TrafficStats;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.ApkColumns;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.service.DownloadService;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.ApkDetailActivity2;
import com.telbevex.carmodel.view.EngineDownloadDialog;
import com.telbevex.carmodel.view.RecommendedActivity;
import com.telbevex.carmodel.view.RepairOfflineEngineActivity;
import com.telbevex.carmodel.view.TrafficInfoActivity;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.AppServer;

/**
 * The app store list, downloads, the engine repair screen and traffic statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	/** The device's per-app traffic counters (the host has none). */
	@Implements(TrafficStats.class)
	public static class Counters {
		static long received;
		static long sent;

		@Implementation
		protected static long getUidRxBytes(int uid) {
			return received;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return sent;
		}
	}

	@Test
	public void appListFromMainMenuShowsTheStoresAppsAndKeepsThem() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		main.findViewById(R.id.main_menu_img).performClick();
		PopupWindow popup = ReflectionHelpers.getField(main, "popupMoreMenuWindow");
		popup.getContentView().findViewById(R.id.head_update_btn).performClick();
		Activity store = Screens.open(Screens.next(main));
		assertEquals(RecommendedActivity.class, store.getClass());
		ListView list = store.findViewById(android.R.id.list);
		assertTrue(Screens.waitFor(() -> Screens.texts(list).equals("车载导航\n离线地图导航\n下载\n路况电台\n实时路况播报\n下载\n")));
		assertEquals(store.getString(R.string.app_header_itmes), ((TextView) store.findViewById(R.id.hdl_title)).getText().toString());
		try (Cursor kept = store.getContentResolver().query(ApkColumns.contentUri, null, "type=0", null, "_id asc")) {
			assertEquals(2, kept.getCount());
		}
		// A row's button downloads its app, whose broadcasts show on the row; once installed, it opens it.
		TextView button = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.apkBtn);
		button.performClick();
		Intent download = lastDownload(store);
		assertEquals(AppConstants.SERVER + "/soft/navi.apk", download.getStringExtra("DOWNLOAD_TTS_ENGIN_URL"));
		String storage = AppConstants.appStoragePath;
		AppConstants.appStoragePath = FileUtils.getAppDirectory(); // each test has its own SD card
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		boolean downloaded = Screens.waitFor(() -> "安装".equals(button.getText().toString()));
		AppConstants.appStoragePath = storage;
		assertTrue(downloaded);
		PhoneControlJobsTest.install("com.example.navi", "车载导航");
		store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.navi")));
		assertTrue(Screens.waitFor(() -> "打开".equals(button.getText().toString())));
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		button.performClick();
		assertEquals("com.example.navi", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
		// Removed again, the downloaded app offers its install, the other app still its download.
		Shadows.shadowOf(store.getPackageManager()).deletePackage("com.example.navi");
		store.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.navi")));
		assertTrue(Screens.waitFor(() -> "安装".equals(button.getText().toString())));
		assertEquals("下载", ((TextView) list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.apkBtn)).getText().toString());
	}

	/** A download that names no file's address says so. */
	@Test
	public void downloadWithoutAnAddressSaysSo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent download = new Intent(app, DownloadService.class).putExtra("DOWNLOAD_TTS_ENGIN_NAME", "车载导航");
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		assertTrue(Screens.waitFor(() -> app.getString(R.string.download_fileerror).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void appRecommendedBesidePicturesOpensItsDetails() throws Exception {
		AppServer.start();
		VoiceSearchActivity main = Screens.mainScreen();
		MusicJobsTest.say(main, "看美女");
		ListView chat = main.findViewById(R.id.chat_list_info);
		assertTrue(Screens.waitFor(() -> ((BaseItem) chat.getAdapter().getItem(chat.getCount() - 1)).extraList != null));
		chat.setSelection(chat.getCount() - 1);
		Screens.texts(main.getWindow().getDecorView());
		chat.getChildAt(chat.getChildCount() - 1).findViewById(R.id.item_1).performClick();
		Intent details = Screens.next(main);
		assertEquals(ApkDetailActivity2.class.getName(), details.getComponent().getClassName());
		assertEquals("navi", details.getStringExtra("apk_name"));
		// The details come from the store's list; the action downloads the app and installs it.
		String storage = AppConstants.appStoragePath;
		AppConstants.appStoragePath = FileUtils.getAppDirectory(); // each test has its own SD card
		Activity screen = Screens.open(details);
		TextView action = screen.findViewById(R.id.tvApkZipcode);
		assertTrue(Screens.waitFor(() -> "下载".equals(action.getText().toString())));
		assertEquals("离线地图导航", ((TextView) screen.findViewById(R.id.tvApkTitle)).getText().toString());
		action.performClick();
		Intent download = lastDownload(screen);
		assertEquals(AppConstants.SERVER + "/soft/navi.apk", download.getStringExtra("DOWNLOAD_TTS_ENGIN_URL"));
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		assertTrue(Screens.waitFor(() -> "安装".equals(action.getText().toString())));
		Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AppConstants.appStoragePath = storage;
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("TelbeVex/navi.apk"));
		// Once installed, the action runs the app; a picture opens the pictures.
		MapJobsTest.install("com.example.navi");
		screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.navi")));
		assertTrue(Screens.waitFor(() -> "打开".equals(action.getText().toString())));
		screen.findViewById(R.id.ivApkImage2).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.apkImageFlipperLayout).getVisibility());
		assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.apkImageFlipper)).getDisplayedChild());
	}

	@Test
	@Config(shadows = TestHost.HostGeocoder.class)
	public void engineDownloadOfferedByNavigationGetsTheMapApp() throws Exception {
		TestHost.sdCard();
		AppServer.start();
		TestHost.position(39.9087, 116.3975, "北京市", "东长安街");
		VoiceSearchActivity main = Screens.mainScreen();
		// With the chosen map app (AutoNavi unless set) missing, navigation offers to download it.
		MusicJobsTest.say(main, "导航到天安门");
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EngineDownloadDialog));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.gaode_download_title), ((TextView) offer.findViewById(R.id.dialog_title)).getText().toString());
		offer.findViewById(R.id.leftButton).performClick();
		assertFalse(offer.isShowing());
		Intent download = lastDownload(main);
		assertEquals(AppConstants.SERVER + "/gaode.apk", download.getStringExtra("DOWNLOAD_TTS_ENGIN_URL"));
		String storage = AppConstants.appStoragePath;
		AppConstants.appStoragePath = FileUtils.getAppDirectory(); // each test has its own SD card
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		Intent[] install = new Intent[1];
		boolean installed = Screens.waitFor(() -> (install[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		AppConstants.appStoragePath = storage;
		assertTrue(installed);
		assertTrue(install[0].getData().getPath().endsWith("TelbeVex/gaode.apk"));
		assertEquals(4096, new File(install[0].getData().getPath()).length());
	}

	@Test
	public void repairScreenGivesTheReasonAndChecksTheEngine() throws Exception {
		TestHost.wifi();
		Intent repair = new Intent(RuntimeEnvironment.getApplication(), RepairOfflineEngineActivity.class);
		repair.putExtra("AUTH_FAIL_CODE", "AUTH_FALI_NO_ENGINE");
		Activity screen = Screens.open(repair);
		assertEquals(screen.getString(R.string.navi_fail_short_load_navi_engine_outline),
				((TextView) screen.findViewById(R.id.auth_fail_reason)).getText().toString());
		TextView retry = screen.findViewById(R.id.action);
		assertTrue(retry.isEnabled());
		// With no engine on the device, the retry asks the user to get one.
		retry.performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(shadows = Counters.class)
	public void trafficSavedByTheReceiverShowsOnTrafficInfo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Counters.sent = 5120;
		Counters.received = 10240;
		// The counters start again at each boot: the device's shutdown has them saved.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_SHUTDOWN), null);
		Screens.idle();
		Counters.sent = 0;
		Counters.received = 0;
		// Main screen, settings, more settings, traffic.
		Activity hub = Screens.moreSettings();
		hub.findViewById(R.id.layout05).performClick();
		Activity traffic = Screens.open(Screens.next(hub));
		assertEquals(TrafficInfoActivity.class, traffic.getClass());
		assertEquals("512.0 bytes", ((TextView) traffic.findViewById(R.id.day_flow_send)).getText().toString());
		assertEquals("1.00", ((TextView) traffic.findViewById(R.id.day_flow_receive)).getText().toString());
		assertEquals("1.00", ((TextView) traffic.findViewById(R.id.month_flow_receive)).getText().toString());
	}

	/** The download that the screen started last. */
	private static Intent lastDownload(Activity from) {
		return Shadows.shadowOf(from).getAllStartedServices().stream()
				.filter(i -> DownloadService.class.getName().equals(i.getComponent().getClassName())).reduce((a, b) -> b).get();
	}
}
