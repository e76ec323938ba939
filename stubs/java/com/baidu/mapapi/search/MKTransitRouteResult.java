// Stand-in for the Baidu Map SDK's MKTransitRouteResult: the plans found by a transit search.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
	private final MKTransitRoutePlan[] plans;

	public MKTransitRouteResult(MKTransitRoutePlan... plans) {
		this.plans = plans;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans[index];
	}
}
