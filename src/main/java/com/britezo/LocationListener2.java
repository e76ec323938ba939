/*
 * Handles each location fix from the location SDK: it keeps the address on the application, saves
 * street, city and coordinates in the settings preferences, and fills in a city name. The city
 * falls back to the last saved name and then to a background reverse-geocode lookup. A registered
 * address callback gets the address before the city work runs, and the location client is stopped
 * at the end of every fix.
 */
package com.britezo;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;

public final class LocationListener2 implements BDLocationListener {

	final VoiceApplication application;

	public LocationListener2(VoiceApplication application) {
		super();
		this.application = application;
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		Log.d("VoiceApplication","MyLocationListenner onReceiveLocation start");
		
	
		if (location == null)
			return;
		// When the address string is null, StringBuffer appends the text "null", so detailsAddress
		// is never null after a fix.
		StringBuffer sb = new StringBuffer(0);

		String addr = location.getAddrStr();
		String provinceName = location.getProvince();
		String cityName = location.getCity();
		String districtName = location.getDistrict();
		String streetName = location.getStreet();
		String streetNum = location.getStreetNumber();
		Log.i("VoiceApplication", "addr:" + addr + ";city:" + cityName
				+ ";province:" + provinceName + ";district:" + districtName
				+ ";street:" + streetName);
		sb.append(addr);
		application.detailsAddress = sb.toString();
		Log.i("VoiceApplication", "经纬度："
				+ String.format("您当前的位置:\r\n纬度:%f\r\n经度:%f",
						location.getLatitude(), location.getLongitude()));

		// The settings preferences are opened on the first fix and reused after that.
		if (application.m_GprsSave == null)
			application.m_GprsSave = application.getSharedPreferences(
					AppConstants.settingsKey, Context.MODE_PRIVATE);
		application.m_GprsSave.edit().putString(AppConstants.gprsAddressKey, (streetName+streetNum)).commit();
		application.m_GprsSave.edit().putString(AppConstants.gprsCityKey, (cityName)).commit();
		// Coordinates are stored as long microdegrees, which is the value times 1E6 truncated
		// toward zero: latitude 31.8612345 is saved as 31861234, and readers divide by 1E6.
		application.m_GprsSave.edit().putLong(AppConstants.gprsLatitudeKey, (long) (location.getLatitude()*1E6)).commit();
		application.m_GprsSave.edit().putLong(AppConstants.gprsLongitudeKey, (long) (location.getLongitude()*1E6)).commit();
		VoiceApplication.getInstance().setLongt(location.getLongitude());
		VoiceApplication.getInstance().setLat(location.getLatitude());
		// With a callback registered, the client is stopped and the callback gets the address at
		// once; the city lookup below still runs.
		if(application.mCallBack != null) {
			application.stopLocationClient();
			application.mCallBack.onAddressReceived(application.detailsAddress);
		}
		// City fallback order is the city from this fix, then the last saved city, then a
		// reverse-geocode thread. That thread gets the coordinates just set, as decimal strings,
		// and writes city_name later.
		if(null == cityName) {
			application.city_name = PrefsManager.getInstance().getString(AppConstants.cityNameKey, "");
			if(null == application.city_name || application.city_name.equals("")) {
				String latitude = new Double(VoiceApplication.getInstance().getLat()).toString();
				String longitude = new Double(VoiceApplication.getInstance().getLongt()).toString();
				new ReverseGeocodeThread(this, latitude, longitude).start();
			}
		}else {
			application.city_name = cityName;
			PrefsManager.getInstance().setString(AppConstants.cityNameKey, application.city_name);
		}
		String jsonCityCodes = application.getString(R.string.city_code);
		application.initCityCode(jsonCityCodes);
		
		application.printReceiveLocationLog(location);

		Log.d("VoiceApplication","MyLocationListenner onReceiveLocation stopLocationClient begin");
		
		// The client is stopped on every fix, including when it was already stopped above for the
		// callback.
		application.stopLocationClient();	
		
		Log.d("VoiceApplication","MyLocationListenner onReceiveLocation end");
	}

}
