// Stand-in for the Baidu Map SDK's MKRoutePlan: one plan of a walking or driving search.
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute[] routes;

	public MKRoutePlan(MKRoute... routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int index) {
		return routes[index];
	}
}
