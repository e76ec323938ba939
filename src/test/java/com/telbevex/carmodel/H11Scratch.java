package com.telbevex.carmodel;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.adapter.ChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = TestHost.HostGeocoder.class)
public class H11Scratch {
	static volatile String reply = "{}";

	@Test
	public void explore() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		TestHost.wifi(); TestHost.sim();
		standin.AppServer.start();
		if (System.getProperty("h11.pos") != null) TestHost.position(39.9087, 116.3975, "北京市", "东长安街");
		if (System.getProperty("h11.pkg") != null) { android.content.pm.PackageInfo pi = new android.content.pm.PackageInfo(); pi.packageName = System.getProperty("h11.pkg"); pi.applicationInfo = new android.content.pm.ApplicationInfo(); pi.applicationInfo.packageName = pi.packageName; Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi); }
		if (System.getProperty("h11.engine") != null) org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("map_engine", Integer.parseInt(System.getProperty("h11.engine"))).commit();
		try {
			VoiceSearchActivity a = Robolectric.buildActivity(VoiceSearchActivity.class).setup().get();
			cur = a; idle();
			for (String line : System.getProperty("h11.cases", "").split("\\|\\|")) {
				if (line.isEmpty()) continue;
				String[] p = {line};
				System.out.println("=== SEND " + p[0]);
				EditText ed = a.findViewById(R.id.layout_edit_speechtex); ed.requestFocus(); Shadows.shadowOf(a).setCurrentFocus(ed); ed.setText(p[0]);
				a.findViewById(R.id.layout_btn_send_speechtext).performClick();
				idle();
				if (System.getProperty("h11.sim") != null) { android.location.Location fix = new android.location.Location("gps"); fix.setLatitude(39.9); fix.setLongitude(116.4); fix.setTime(System.currentTimeMillis()); Shadows.shadowOf((android.location.LocationManager) a.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix); idle(); }
				ListView list = a.findViewById(R.id.chat_list_info);
				ChatAdapter ad = (ChatAdapter) list.getAdapter();
				list.setSelection(ad.getCount() - 1); idle();
				System.out.println("  list h=" + list.getHeight() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition() + " children=" + list.getChildCount() + " shown=" + list.isShown());
				for (Object o : ad.getItems()) {
					BaseItem it = (BaseItem) o;
					System.out.println("  item " + it.getClass().getSimpleName() + " tag=" + it.tag + " id=" + it.id + " city=" + it.city);
				}
				if (System.getProperty("h11.walk") != null) walk(a.getWindow().getDecorView(), "");
				System.out.println("  active=" + com.telbevex.carmodel.callhandler.CallHandlerFactory.getHandler().isActive() + " engine=" + a.getSharedPreferences("settings",0).getInt("map_engine", -1) + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
				Intent next;
				while ((next = Shadows.shadowOf(a).getNextStartedActivity()) != null) System.out.println("  started " + next + " " + next.getExtras());
				while ((next = Shadows.shadowOf(a.getApplication()).getNextStartedActivity()) != null) System.out.println("  app-started " + next + " " + next.getExtras());
				for (Intent i : Shadows.shadowOf(a.getApplication()).getBroadcastIntents()) System.out.println("  broadcast " + i);
			}
		} finally {
		}
	}

	static VoiceSearchActivity cur;
	private static void walk(android.view.View v, String ind) {
		if (v.getVisibility() != android.view.View.VISIBLE) return;
		if (v instanceof android.webkit.WebView) System.out.println("  webview " + Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
		else if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) System.out.println("  text " + ((android.widget.TextView) v).getText());
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) walk(((android.view.ViewGroup) v).getChildAt(i), ind);
	}
	private static void layout() {
		if (cur == null) return;
		android.view.View root = cur.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}
	private static void idle() throws Exception {
		for (int i = 0; i < 40; i++) {
			layout();
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
		}
	}
}
