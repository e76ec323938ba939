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
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.location.LocationService;
import com.telbevex.carmodel.location.PersonalActivity;
import com.telbevex.carmodel.location.coords.CoordinateConverter;
import com.telbevex.carmodel.location.coords.GeoPoint2;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.HelpCategory;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.view.MoreServListLayout;
import com.telbevex.carmodel.view.PoiSearchActivity;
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

import standin.AppServer;
import standin.ServiceRules;

/**
 * Maps, location and navigation, from the program's start: the phone
 * knows its position (the platform's location and geocoder), the launch screen opens the main
 * screen, the user types as the voice would say, and the stand-in language server answers. The
 * map vendors' searches and the business directory can't be had: their stand-ins search a small
 * place table of their own.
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
		// The city's weather code, which the start asked the language server for.
		assertTrue(Screens.waitFor(() -> "101010100".equals(PrefsManager.getInstance().getString("city_code", ""))));
	}

	/**
	 * A nearby search waits for a fix, then lists the stations of the map search's places within
	 * 3 km, nearest first; the row's map button shows them on the map screen.
	 */
	@Test
	public void nearbySearchListsTheNearestStations() throws Exception {
		type("附近的加油站");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("附近的加油站\n正在查找…\n")));
		fix();
		assertTrue(chat(), Screens.waitFor(() -> places("map_about") != null));
		assertEquals("中国石化加油站(前门站)|东城区前门东大街8号,中国石油加油站(西单站)|西城区宣武门内大街2号", places("map_about"));
		assertEquals(116.3975, VoiceApplication.getInstance().getLongt(), 1e-9);

		ChatAdapter adapter = (ChatAdapter) ((ListView) screen.findViewById(R.id.chat_list_info)).getAdapter();
		View row = adapter.getView(adapter.getCount() - 1, null, (ListView) screen.findViewById(R.id.chat_list_info));
		((MoreServListLayout) row.findViewById(R.id.voice_scrolllist_mylayout)).getActionButton().performClick();
		Intent map = Screens.next(screen);
		assertEquals(PoiSearchActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(2, ((HelpCategory) map.getSerializableExtra("route_data")).examples.size());
		Activity poiScreen = Screens.open(map);
		assertTrue(Screens.texts(poiScreen.getWindow().getDecorView()).startsWith("附近的加油站\n"));
	}

	/**
	 * Once the position is known, a search for food goes through the location server to the
	 * business directory, which lists the restaurants within 2 km.
	 */
	@Test
	public void foodSearchListsTheDirectorysRestaurants() throws Exception {
		type("我在哪里");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("北京市东长安街\n")));
		type("附近的餐厅");
		assertTrue(chat(), Screens.waitFor(() -> places("item_url") != null));
		assertEquals("全聚德(前门店)|东城区前门大街30号,东来顺(王府井店)|东城区王府井大街198号", places("item_url"));
	}

	/** Navigation goes to the map app that the setting names. */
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
		assertEquals("androidamap://navi?sourceApplication=quicksay&lat=39.9087&lon=116.3975&dev=1&style=0",
				started().getDataString());
		type("导航到天安门广场");
		assertTrue(started().getDataString().contains("&lat=39.9055&lon=116.3976&"));
		type("导航到外滩");
		assertTrue(started().getDataString().contains("&lat=31.24&lon=121.49&"));
	}

	/**
	 * Where the version asks for a choice, navigation lists the places of that name in the city and
	 * "第一个" navigates to the first one's position.
	 */
	@Test
	public void navigationToAChosenPlace() throws Exception {
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
		engine(0);
		install("com.baidu.BaiduMap");
		type("导航到天安门");
		assertTrue(chat(), Screens.waitFor(() -> places("map_about") != null));
		assertEquals("天安门|东城区东长安街,天安门广场|东城区人民大会堂东侧", places("map_about"));
		type("第一个");
		String route = started().getDataString();
		assertTrue(route, route.contains("&destination=39.9087,116.3975&mode=driving"));
	}

	/** The server's navigation dialogue: the app shows what was said and the server's answer. */
	@Test
	public void startNaviShowsTheServersAnswer() throws Exception {
		type("开始导航到天安门");
		assertTrue(chat(), Screens.waitFor(() -> chat().endsWith("开始导航到天安门\n开始导航到天安门，北京市东城区东长安街\n")));
	}

	/**
	 * Driving mode's location service records a drive from the GPS fixes, and the personal page
	 * lists it as a route once the service has closed it.
	 */
	@Test
	public void recordedDriveIsListedAsARoute() throws Exception {
		drive(30, 30, 30);
		screen.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(screen));
		assertTrue(personal instanceof PersonalActivity);
		ListView routes = (ListView) personal.findViewById(R.id.card_route_list);
		assertTrue(Screens.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() > 1));
		String page = Screens.texts(personal.getWindow().getDecorView());
		assertTrue(page, page.contains("行程(1)") && page.contains("0.09km"));
	}

	/** A fix 90 m on is not recorded; the fixes after it are, measured from the last recorded one. */
	@Test
	public void driveIsRecordedOnAfterAJump() throws Exception {
		drive(30, 30, 90, 30);
		screen.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(screen));
		ListView routes = (ListView) personal.findViewById(R.id.card_route_list);
		assertTrue(Screens.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() > 1));
		String page = Screens.texts(personal.getWindow().getDecorView());
		assertTrue(page, page.contains("0.18km"));
	}

	/**
	 * Once the network comes up while driving mode runs, the recorded drive goes to the server; the
	 * personal page shows the score that the server gives it (the share of points within 60 km/h).
	 */
	@Test
	public void uploadedDriveScoreShowsOnThePersonalPage() throws Exception {
		ServiceRules.drives.clear();
		drive(30, 60, 60);
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(Screens.waitFor(() -> !ServiceRules.drives.isEmpty()));
		service.destroy();

		screen.findViewById(R.id.homepage_img).performClick();
		Activity personal = Screens.open(Screens.next(screen));
		TextView score = (TextView) personal.findViewById(R.id.score_text_id);
		assertTrue(score.getText().toString(), Screens.waitFor(() -> "33".equals(score.getText().toString())));
	}

	/** GPS positions are moved onto the Chinese maps' datum before they are shown on them. */
	@Test
	public void positionsAreConvertedToTheMapDatum() {
		GeoPoint2 tiananmen = new CoordinateConverter().convert(116.3975, 39.9087);
		assertEquals(116.40374, tiananmen.getLongitude(), 1e-4);
		assertEquals(39.91010, tiananmen.getLatitude(), 1e-4);
	}

	/**
	 * Driving mode's location service gets GPS fixes the given metres apart northwards, 3 s apart on
	 * the GPS's clock (a little over 1 s on the phone's), then closes the drive.
	 */
	private void drive(int... metres) throws Exception {
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
		LocationManager platform = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		double lat = 39.9;
		for (int i = 0; i <= metres.length; i++) {
			lat += i > 0 ? metres[i - 1] / 111_000.0 : 0;
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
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
	}

	private void type(String text) throws Exception {
		CallJobsTest.type(screen, text);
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

	/** The GPS reports the position that the phone knows (TestHost.position). */
	private void fix() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		Shadows.shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	/** The places ("name|address", comma between) of the last list row with the tag, or null. */
	private String places(String tag) {
		String found = null;
		for (Object o : ((ChatAdapter) ((ListView) screen.findViewById(R.id.chat_list_info)).getAdapter()).getItems()) {
			BaseItem item = (BaseItem) o;
			if (tag.equals(item.tag) && item.children != null) {
				StringBuilder list = new StringBuilder();
				for (Object child : item.children) {
					list.append(list.length() > 0 ? "," : "").append(((MapItem) child).subtitle).append('|')
							.append(((MapItem) child).address);
				}
				found = list.toString();
			}
		}
		return found;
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

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
