// Stand-in for the AMap 2D map SDK's MarkerOptions: the settings of a marker to be added.
package com.amap.api.maps2d.model;

public class MarkerOptions {
	BitmapDescriptor icon;
	float anchorU = 0.5f;
	float anchorV = 1f;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** Sets the point of the image (fractions of its width and height) that sits on the position. */
	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}
}
