package com.telbevex.carmodel.location.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.bean.LocationBean;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.CoordinateConverter;
import com.telbevex.carmodel.location.coords.GeoPoint2;
import com.telbevex.carmodel.view.BaseActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 在高德地图上显示路线轨迹
 */
public class RouteMapActivity extends BaseActivity implements SensorEventListener,RouteSearch.OnRouteSearchListener{
	
	private MapView mapView;
	private DbUtils db;
	private RouteBean route;
	private SensorManager sensorManager;
	private Sensor sensor;
	private long lastSensorTime = 0;// 传感器上一次变化时间
	private final int minSensorInterval = 100;// 传感器间隔控制
	/**
	 * 方向传感器的偏转角度
	 */
	private float angle;
	private Marker marker;
	private AMap aMap;
	private DriveRouteResult driveResult;
	private CoordinateConverter converter;
	private WalkRouteResult walkResult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_line_map);
		mapView = (MapView) findViewById(R.id.location_route_map);
		mapView.onCreate(savedInstanceState);
		db = DbUtils.create(this, "location.db");
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		route= (RouteBean) extras.getSerializable("RouteBean");
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		converter = new CoordinateConverter();
		if(aMap==null){
			aMap = mapView.getMap();
		}
		try {
			List<LocationBean> locations = db.findAll(Selector.from(LocationBean.class)
					.where("route_id", "=", route.getId()));
			LatLng[] points = new LatLng[locations.size()];
			for (int i = 0; i < locations.size(); i++) {
				GeoPoint2 convert = converter.convert(locations.get(i).getLongt(), locations.get(i).getLat());
				LatLng latLng_map = new LatLng(convert.getLatitude(), convert.getLongitude());
				points[i] = latLng_map;
			}
			Polyline polyline = aMap.addPolyline(new PolylineOptions()
					.add(points).width(10).color(Color.RED));
			polyline.setDottedLine(true);
			//添加一个物标
			BitmapDescriptor icon1 = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location));
			marker = aMap.addMarker(new MarkerOptions().icon(icon1)
					//中心点为图片中心
					.anchor(0.5f, 0.5f));
			//物标放在终点
			marker.setPosition(points[locations.size()-1]);
			aMap.moveCamera(CameraUpdateFactory
					.newLatLngZoom(points[locations.size()-1], 19));
			
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveResult = result;
				DrivePath path = driveResult.getPaths()
						.get(0);
				aMap.clear();
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, path,
						driveResult.getStartPos(),
						driveResult.getTargetPos());
				drivingRouteOverlay.setThroughPointIconVisibility(false);
				drivingRouteOverlay.setNodeIconVisibility(false);
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		sensorManager.unregisterListener(this,sensor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(System.currentTimeMillis()-lastSensorTime<minSensorInterval){
			return ;
		}
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float x = event.values[SensorManager.DATA_X];// 水平方向角度
			int totalDegrees = 0;
			int screenRotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
			switch(screenRotation){
			case Surface.ROTATION_0:
				totalDegrees = 0;
				break;
			case Surface.ROTATION_90:
				totalDegrees = 90;
				break;
			case Surface.ROTATION_180:
				totalDegrees = 180;
				break;
			case Surface.ROTATION_270:
				totalDegrees = -90;
				break;
			default:
				break;
			}
			x = (totalDegrees + x) % 360;
			if(x > 180){
				x-=360;
			}else if(x < -180){
				x+=360;
			}
			if (Math.abs(angle-90+x) < 3) {// 避免经常性抖动
				break;
			} else {
				angle = x;
			}
			if(marker != null){
				marker.setRotateAngle(-angle);
				aMap.invalidate();// 更新地图
			}
			lastSensorTime = System.currentTimeMillis();
			break;

		default:
			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
	    if (rCode == 0) {
    		if (result != null && result.getPaths() != null
    				&& result.getPaths().size() > 0) {
    			walkResult = result;
    			WalkPath path = walkResult.getPaths()
    					.get(0);
    			aMap.clear();
    			WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
    					this, aMap, path,
    					walkResult.getStartPos(),
    					walkResult.getTargetPos());
    			walkRouteOverlay.removeFromMap();
    			walkRouteOverlay.setNodeIconVisibility(false);
    			walkRouteOverlay.addToMap();
    			walkRouteOverlay.zoomToSpan();
    		}
	    }
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		
	}
}
