// Stand-in for the AMap 2D map SDK's Marker: a marker on the map, with position and rotation.
// The stand-in map draws nothing.
package com.amap.api.maps2d.model;

public class Marker {
	private final MarkerOptions options;
	private LatLng position;
	private float rotateAngle;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	/** @param angle rotation in degrees */
	public void setRotateAngle(float angle) {
		rotateAngle = angle % 360;
	}
}
