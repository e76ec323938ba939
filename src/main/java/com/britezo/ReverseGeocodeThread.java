/*
 * Looks up a city name from decimal latitude and longitude strings off the calling thread, then
 * makes it the application's city name and saves it under the city-name preference key.
 */
package com.britezo;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.util.CommonUtil2;

final class ReverseGeocodeThread extends Thread {

	private final String longitudeText;
	private final String latitudeText;
	final LocationListener2 outer;

	ReverseGeocodeThread(LocationListener2 outer, String latitude, String longitude) {
		super();
		this.outer = outer;
		this.latitudeText = latitude;
		this.longitudeText = longitude;
	}

	@Override
	public final void run() {
		// Whatever the lookup returns is stored and saved as is.
		outer.application.city_name = CommonUtil2.reverseGeocodeCity(latitudeText, longitudeText);
		PrefsManager.getInstance().setString(AppConstants.cityNameKey, outer.application.city_name);
	}
}
