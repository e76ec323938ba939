// Stand-in for the Baidu Map SDK's MKWalkingRouteResult: the plans found by a walking route search.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	private final MKRoutePlan[] plans;

	public MKWalkingRouteResult(MKRoutePlan... plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans[index];
	}
}
