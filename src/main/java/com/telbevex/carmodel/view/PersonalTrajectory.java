/*
 * Shows one recorded trip: score, distance and three counters passed in the launching intent's
 * extras, plus the trip's path drawn on an AMap view. onCreate fills the text views, opens the
 * local location database and, when a RouteBean was passed, calls drawRoute. drawRoute reads that
 * route's location rows, converts each to map coordinates, draws a dotted line and places start
 * and end markers. The MapView is driven by hand, so each lifecycle callback here is forwarded to
 * it.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.CoordinateConverter;
import com.telbevex.carmodel.location.coords.GeoPoint2;
import com.telbevex.carmodel.util.CommonUtil2;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class PersonalTrajectory extends Activity implements View.OnClickListener{
	private ImageView backButton;
	private TextView scoreText;
	private TextView distanceText;
	private TextView addTimesText;
	private TextView reduceTimesText;
	private TextView roundTimesText;
	private MapView mapView;
	private AMap aMap;
	private DbUtils dbUtils;
	private RouteBean route;
	private CoordinateConverter converter;
	private Marker startMarker, endMarker;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trip_score_navback:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Needs dbUtils, route, converter and aMap to be set first, which onCreate does before calling
	 * it. If no rows match the route, nothing is drawn and the camera is left as it was. A
	 * DbException is only printed.
	 */
	private void drawRoute() {
		try {
			// 读取该路线的所有定位点
			List locations = dbUtils.findAll(Selector.from(LocationBean.class).where("route_id", "=", route.getId()));
			
			// 容纳地图坐标点的数组
			LatLng points[];
			// 如果数据库里面存在数据
			if (locations != null && !locations.isEmpty()) {
				points = new LatLng[locations.size()];
				// The converter takes longitude first and latitude second, while LatLng takes
				// latitude first, so the argument order differs between the two calls.
				for (int i = 0; i < locations.size(); i++) {
					// 转换成高德坐标类型
					GeoPoint2 geoPoint = converter.convert(
							((LocationBean) locations.get(i)).getLongt(),
							((LocationBean) locations.get(i)).getLat());
					points[i] = new LatLng(geoPoint.getLatitude(), geoPoint
							.getLongitude());
				}
				// 绘制一条拖尾线
				Polyline traceLine = aMap.addPolyline(new PolylineOptions()
						.add(points).width(10).color(Color.RED));
				// 设置虚线
				traceLine.setDottedLine(true);
				// An anchor of (0.5, 0.5) centers the icon on the point instead of pinning its
				// bottom edge to it.
				endMarker = aMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
								.decodeResource(getResources(),
										R.drawable.end))).anchor(0.5f, 0.5f));
				// The end marker uses the last stored point and the start marker the first. For a
				// single-row route, both markers land on the same spot.
				endMarker.setPosition(points[locations.size() - 1]);
				startMarker = aMap.addMarker(new MarkerOptions()
						.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
								.decodeResource(getResources(),
										R.drawable.start))).anchor(0.5f, 0.5f));
				startMarker.setPosition(points[0]);
				// The camera moves to the end point at zoom 19, a close street-level view.
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points[locations.size() - 1], 19));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_score_activity);
		backButton = (ImageView) findViewById(R.id.trip_score_navback);
		scoreText = (TextView) findViewById(R.id.trip_score);
		distanceText = (TextView) findViewById(R.id.trip_distance);
		addTimesText = (TextView) findViewById(R.id.trip_add);
		reduceTimesText = (TextView) findViewById(R.id.trip_reduce);
		roundTimesText = (TextView) findViewById(R.id.trip_turn);
		mapView = (MapView) findViewById(R.id.trip_mapView);
		backButton.setOnClickListener(PersonalTrajectory.this);
		// 必须要写
		mapView.onCreate(savedInstanceState);
		// This is the same database that drawRoute queries for the route's location rows.
		dbUtils = DbUtils.create(this, "location.db");
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, route stays null, so the map stays empty and the text views keep their
		// layout defaults.
		if (bundle != null) {
			route = (RouteBean) bundle.getSerializable("routeBean");
			String addTimes = bundle.getString("addTimes");
			// The three counters go through padTwoDigits, while distance and score are shown as
			// passed, with score getting a points suffix.
			addTimesText.setText(CommonUtil2.padTwoDigits(addTimes));
			String reduceTimes = bundle.getString("reduceTimes");
			reduceTimesText.setText(CommonUtil2.padTwoDigits(reduceTimes));
			String roundTimes = bundle.getString("roundTimes");
			roundTimesText.setText(CommonUtil2.padTwoDigits(roundTimes));
			String distance = bundle.getString("distance");
			distanceText.setText(distance);

			String score = bundle.getString("score");
			scoreText.setText(score+"分");
		}
		// The converter must exist before drawRoute runs, which is why it is created here, ahead
		// of the map setup below.
		converter = new CoordinateConverter();
		// 初始化地图
		if (aMap == null) {
			aMap = mapView.getMap();
			if (route != null)
				drawRoute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView does not follow the activity lifecycle on its own, so destroy, pause, resume and
		// state saving are each forwarded to it.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
