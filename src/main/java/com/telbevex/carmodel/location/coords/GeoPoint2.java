package com.telbevex.carmodel.location.coords;

/**
 * 经纬度坐标点
 */
public final class GeoPoint2 {
	double longitude;
	double latitude;
	public final double getLongitude(){
		return longitude;
	}
	public final double getLatitude(){
		return latitude;
	}
}
