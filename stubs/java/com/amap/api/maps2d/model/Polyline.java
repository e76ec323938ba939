// Stand-in for the AMap 2D map SDK's Polyline: a line on the map. The stand-in map draws nothing.
package com.amap.api.maps2d.model;

public class Polyline {
	private final PolylineOptions options;
	private boolean dotted;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}

	public void setDottedLine(boolean dotted) {
		this.dotted = dotted;
	}
}
