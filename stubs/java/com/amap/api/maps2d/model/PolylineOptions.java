// Stand-in for the AMap 2D map SDK's PolylineOptions: the points, width and colour of a line.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float width = 10;
	int color = 0xff000000;

	public PolylineOptions add(LatLng... points) {
		this.points.addAll(Arrays.asList(points));
		return this;
	}

	/** @param width line width in pixels */
	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	/** @param color ARGB colour */
	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}
