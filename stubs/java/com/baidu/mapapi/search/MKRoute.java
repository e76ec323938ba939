// Stand-in for the Baidu Map SDK's MKRoute: a walking or driving route, as steps between two points.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;
	private final int distance;
	private final MKStep[] steps;

	/** @param distance length in metres */
	public MKRoute(GeoPoint start, GeoPoint end, int distance, MKStep... steps) {
		this.start = start;
		this.end = end;
		this.distance = distance;
		this.steps = steps;
	}

	public int getNumSteps() {
		return steps.length;
	}

	public MKStep getStep(int index) {
		return steps[index];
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
