// Stand-in for the Baidu Map SDK's MKTransitRoutePlan: one public-transport plan, as lines between
// two points.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan {
	private final GeoPoint start;
	private final GeoPoint end;
	private final int distance;
	private final MKLine[] lines;

	/** @param distance length in metres */
	public MKTransitRoutePlan(GeoPoint start, GeoPoint end, int distance, MKLine... lines) {
		this.start = start;
		this.end = end;
		this.distance = distance;
		this.lines = lines;
	}

	public int getNumLines() {
		return lines.length;
	}

	public MKLine getLine(int index) {
		return lines[index];
	}

	public int getDistance() {
		return distance;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
