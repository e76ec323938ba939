// Stand-in for the Baidu Map SDK's MKPlanNode: a route start or end, given by name or by point.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
