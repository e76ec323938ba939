/*
 * Shows a list of places on a Baidu map. onCreate makes sure the application-wide BMapManager
 * exists, sets up the MapView, then parses the HelpCategory passed as "route_data" into MKPoiInfo
 * entries, kept in poiList, and a list of GeoPoints. The title comes from the "search_where" extra
 * or falls back to a prefix plus the category's description. The GeoPoints are posted to
 * PoiResultHandler after a 200 ms delay, and the handler receives this activity. The MapView's
 * pause, resume and destroy are forwarded from the matching activity callbacks.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telbevex.carmodel.model.HelpCategory;
import com.britezo.MapGeneralListener;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PoiSearchActivity extends Activity {

	private Button button = null;

	// 地图显示UI控件
	MapView mapView = null;

	/**
	 * 后退按钮
	 */
	private ImageView backButton = null;
	private MMImageButton actionButton = null;
	private ImageView placeholderImage = null;
	private TextView addressText = null;

	private FinishClickListener clickListener = null;

	/**
	 * 当前位置图层
	 */
	private MyLocationOverlay locationOverlay = null;

	/**
	 * poi搜索结果的通知信息
	 */
	public final PoiResultHandler handler = new PoiResultHandler(this);

	/**
	 * 范围中点
	 */
	private GeoPoint center = null;

	private String where = "";
	private long delayMillis = 200; // 延时时间
	long refreshInterval = 1000;

	/**
	 * Holds one MKPoiInfo per parsed entry, in the same order as the GeoPoints sent to the
	 * handler.
	 */
	final ArrayList poiList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearchactivity);

		Log.i("PoiSearchActivity", "PoiSearchActivity onCreate");

		// 初始化地图信息
		VoiceApplication app = (VoiceApplication) getApplication();

		// The manager lives on the application object, so it is created and initialized only once
		// and reused by later map screens.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new MapGeneralListener());
		}

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setLongClickable(true);
		MapController c = mapView.getController();
		c.setZoom(14);
		c.enableClick(true);
		mapView.setBuiltInZoomControls(true);

		HelpCategory hc = (HelpCategory) getIntent().getSerializableExtra(
				"route_data");

		where = getIntent().getStringExtra("search_where");

		// 解析地点结果
		ArrayList arrayList = hc.examples;

		List pois = new ArrayList();
		// Each entry is a HashMap whose "gPoint" value is split on a comma into two integers. For
		// example, "100,200" gives GeoPoint(100, 200). A value that is not an integer makes
		// valueOf or parseInt throw, and that aborts onCreate.
		for (int i = 0; i < arrayList.size(); i++)
			// 解析字符串返回一个坐标点对象
		{
			MKPoiInfo mp = new MKPoiInfo();
			String[] gll = ((String) ((HashMap) (arrayList.get(i)))
					.get("gPoint")).split(",");

			mp.pt = new GeoPoint(Integer.valueOf(gll[0]),
					Integer.valueOf(gll[1]));
			pois.add(mp.pt);
			mp.name = (String) ((HashMap) (arrayList.get(i))).get("name");
			mp.address = (String) ((HashMap) (arrayList.get(i))).get("address");
			mp.ePoiType = Integer.parseInt((String) ((HashMap) (arrayList
					.get(i))).get("epoitype"));
			mp.uid = (String) ((HashMap) (arrayList.get(i))).get("uid");
			mp.city = (String) ((HashMap) (arrayList.get(i))).get("city");
			poiList.add(mp);
		}

		backButton = (ImageView) findViewById(R.id.navback);
		actionButton = (MMImageButton) findViewById(R.id.navimagebtn);

		String titleText = "";
		// A blank or whitespace-only search_where counts as missing and falls back to the prefixed
		// description.
		if (where != null && where.trim().length() != 0)
			titleText = where;
		else
			titleText = getResources().getString(R.string.poisearchplace)
					+ hc.description;
		addressText = (TextView) findViewById(R.id.navtitletext);

		actionButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);

		addressText.setText(titleText);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.title_back);
		clickListener = new FinishClickListener(this);
		backButton.setOnClickListener(clickListener);

		mapView.refresh();

		// 延时显示poi结果
		Message mMessage = new Message();
		mMessage.obj = pois;
		mMessage.what = 0;
		handler.sendMessageDelayed(mMessage, delayMillis);
	}

	@Override
	protected void onDestroy() {
		// The map is released before super.onDestroy, and likewise pause and resume reach the
		// MapView before the activity's own handling.
		if (mapView != null)
			mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapView != null)
			mapView.onPause();

		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapView != null)
			mapView.onResume();

		super.onResume();
	}

}
