// Stand-in for the AMap 2D map SDK's LatLng: a map coordinate in degrees.
package com.amap.api.maps2d.model;

public class LatLng {
	final double latitude;
	final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
