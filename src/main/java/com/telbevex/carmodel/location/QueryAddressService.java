/*
 * Background service that turns route coordinates into addresses with the AMap geocoding API. Each
 * start command queues the same AddressQueryTask on CommonUtil2.threadPool. That task sets
 * currentRoute and isStartPoint, calls reverseGeocode, and waits while isSearching is true.
 * onRegeocodeSearched stores the address in the matching route columns and clears isSearching,
 * which lets the task move on. The lock created in onCreate makes overlapping passes run one after
 * another.
 */
package com.telbevex.carmodel.location;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telbevex.carmodel.location.bean.RouteBean;
import com.telbevex.carmodel.location.coords.CoordinateConverter;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.concurrent.locks.ReentrantLock;

public class QueryAddressService extends Service implements Handler.Callback,GeocodeSearch.OnGeocodeSearchListener{
	private Handler handler;
	/**
	 * AddressQueryTask holds this for a whole pass, so a start that arrives during a pass waits
	 * behind it.
	 */
	ReentrantLock lock;
	/**
	 * Set by reverseGeocode and cleared by onRegeocodeSearched on every outcome; AddressQueryTask
	 * polls it.
	 */
	boolean isSearching;
	private GeocodeSearch geocodeSearch;
	CoordinateConverter converter;
	DbUtils dbUtils;
	/**
	 * Picks the columns for the next geocode result: true means start_posi and start_street, false
	 * means end_posi and end_street.
	 */
	boolean isStartPoint;
	/**
	 * The route the pending geocode result belongs to; AddressQueryTask sets it before each query.
	 */
	RouteBean currentRoute;
	private  Runnable queryTask = new AddressQueryTask(this);
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		Log.d("QueryAddressService", "onCreate");
		lock = new ReentrantLock();
		handler = new Handler(this);
		converter = new CoordinateConverter();
		dbUtils = DbUtils.create(this, "location.db");
		geocodeSearch = new GeocodeSearch(this);  
	    geocodeSearch.setOnGeocodeSearchListener(this);  
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		Log.d("QueryAddressService", "onDestroy");
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		// Only rCode 0 with a formatted address counts as a result. Anything else leaves the route
		// unchanged, so a later pass queries it again.
		if(rCode == 0 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null){
			if(regeocodeResult.getRegeocodeAddress().getFormatAddress() != null){
				String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
				String street = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
				// 路线起点start_posi、终点end_posi由经纬度转换出地址
				String address_colname;
				String street_colname;
				if (isStartPoint) {
					currentRoute.setStart_posi(formatAddress);
					// An empty street name falls back to the full formatted address, so the street
					// column gets a value whenever the address does.
					if (FileUtils.isNotEmpty(street)) {
						currentRoute.setStartStreet(street);
					}else{
						currentRoute.setStartStreet(formatAddress);
					}
					address_colname = "start_posi";
					street_colname = "start_street";
				} else {
					currentRoute.setEnd_posi(formatAddress);
					if (FileUtils.isNotEmpty(street)) {
						currentRoute.setEndStreet(street);
					}else{
						currentRoute.setEndStreet(formatAddress);
					}
					address_colname = "end_posi";
					street_colname = "end_street";
				}
				try {
					// Updates only the two chosen columns and leaves the rest of the stored row as
					// it is.
					dbUtils.update(currentRoute, address_colname,street_colname);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		// Cleared outside the checks, so a failed or empty result still releases the wait loop in
		// AddressQueryTask.
		isSearching = false;
	}
	
	
	 public final void reverseGeocode(LatLonPoint latLonPoint) {//逆地理编码
        isSearching = true;
        // Asks for an address within 200 metres of the point, given in the "autonavi" coordinate
        // system; the answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,"autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
	}
	 
	 // 操作数据库
	 @Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Each start submits the same task instance again; a pass that waits on the lock
			// rereads the database once it gets the lock.
			CommonUtil2.threadPool.execute(queryTask);
			return super.onStartCommand(intent, flags, startId);
		}
}
