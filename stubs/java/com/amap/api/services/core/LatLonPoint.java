// Stand-in for the AMap search SDK's LatLonPoint: a coordinate in degrees. toString() gives
// "latitude,longitude", which the app splits on the comma.
package com.amap.api.services.core;

public class LatLonPoint {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
