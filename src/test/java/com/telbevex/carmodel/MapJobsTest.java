package com.telbevex.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.location.LocationService;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.location.coords.CoordinateConverter;
import com.telbevex.carmodel.location.coords.GeoPoint2;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.EngineDownloadDialog;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.adapter.ChatAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;

/**
 * Maps, location and navigation (JOBS.md J15, J16, J42, J64), from the program's start: the phone
 * knows its position (the platform's location and geocoder), the launch screen opens the main
 * screen, the user types as the voice would say, and the stand-in language server answers. The
 * map vendors' searches can't be had: their stand-ins find nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestHost.HostGeocoder.class)
public class MapJobsTest {

	private VoiceSearchActivity screen;

	@Before
	public void setUp() throws Exception {
		AppServer.start();
		TestHost.position(39.9087, 116.3975, "北京市", "东长安街");
		screen = Screens.mainScreen();
	}

	/** "Where am I" tells the address of the phone's position and shows it in the map app. */
	@Test
	public void whereTellsTheAddress() throws Exception {
		type("我在哪里");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("我在哪里\n您现在在\n北京市东长安街\n")));
		assertEquals("androidamap://myLocation?sourceApplication=quicksay", started().getDataString());
		assertEquals(39.9087, VoiceApplication.getInstance().getLat(), 1e-9);
		assertEquals("北京市", VoiceApplication.getInstance().getCityName());
	}

	/** A nearby search waits for a fix, then asks the map's search, which finds nothing here. */
	@Test
	public void nearbySearchWaitsForAFixAndTellsNoResult() throws Exception {
		type("附近的加油站");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("附近的加油站\n正在查找…\n")));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		Shadows.shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("正在查找…\n没有查到结果\n")));
		assertEquals(116.3975, VoiceApplication.getInstance().getLongt(), 1e-9);
	}

	/** Navigation goes to the map app that the setting names, or offers to install it. */
	@Test
	public void navigationOpensTheChosenMapApp() throws Exception {
		engine(0);
		install("com.baidu.BaiduMap");
		type("导航到天安门");
		Intent baidu = started();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("http://api.map.baidu.com/direction?origin="));
		assertTrue(baidu.getDataString(), baidu.getDataString().contains("&destination=天安门&mode=driving"));

		engine(1);
		install("com.autonavi.minimap");
		type("导航到天安门");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("导航到天安门\n定位失败，请重试\n")));

		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.autonavi.minimap");
		type("导航到天安门");
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EngineDownloadDialog
				&& ShadowDialog.getLatestDialog().isShowing()));
	}

	/**
	 * Driving mode's location service records a drive from the GPS fixes, and the personal page
	 * lists it as a route once the service has closed it.
	 */
	@Test
	public void recordedDriveIsListedAsARoute() throws Exception {
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
		LocationManager platform = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i < 4; i++) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			// 30 m north each time, 3 s apart on the GPS's clock (a little over 1 s on the phone's)
			fix.setLatitude(39.9 + i * 0.00027);
			fix.setLongitude(116.4);
			fix.setTime(System.currentTimeMillis());
			fix.setElapsedRealtimeNanos((i + 1) * 3_000_000_000L);
			Shadows.shadowOf(platform).simulateLocation(fix);
			Screens.idle();
			Thread.sleep(1100);
		}
		service.destroy();
		Thread.sleep(500);
		Screens.idle();

		screen.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(screen));
		assertTrue(personal instanceof PersonalActivity);
		ListView routes = (ListView) personal.findViewById(R.id.card_route_list);
		assertTrue(Screens.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() > 1));
		String page = Screens.texts(personal.getWindow().getDecorView());
		assertTrue(page, page.contains("行程(1)") && page.contains("0.09km"));
	}

	/** GPS positions are moved onto the Chinese maps' datum before they are shown on them. */
	@Test
	public void positionsAreConvertedToTheMapDatum() {
		GeoPoint2 tiananmen = new CoordinateConverter().convert(116.3975, 39.9087);
		assertEquals(116.40374, tiananmen.getLongitude(), 1e-4);
		assertEquals(39.91010, tiananmen.getLatitude(), 1e-4);
	}

	private void type(String text) throws Exception {
		EditText edit = (EditText) screen.findViewById(R.id.layout_edit_speechtex);
		edit.requestFocus();
		Shadows.shadowOf(screen).setCurrentFocus(edit);
		edit.setText(text);
		screen.findViewById(R.id.layout_btn_send_speechtext).performClick();
		Screens.idle();
	}

	private String chat() {
		StringBuilder texts = new StringBuilder();
		for (Object o : ((ChatAdapter) ((ListView) screen.findViewById(R.id.chat_list_info)).getAdapter()).getItems()) {
			BaseItem item = (BaseItem) o;
			if (item.id != null && item.id.length() > 0) {
				texts.append(item.id).append('\n');
			}
		}
		return texts.toString();
	}

	private static Intent started() throws Exception {
		Intent[] found = new Intent[1];
		assertTrue(Screens.waitFor(() -> {
			Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
				found[0] = intent;
			}
			return found[0] != null;
		}));
		return found[0];
	}

	private static void engine(int engine) {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.edit().putInt(AppConstants.mapEngineKey, engine).commit();
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
