// Stand-in for the Baidu Map SDK's MKPoiInfo: one point of interest.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public String uid;
	public int ePoiType;
	public boolean hasCaterDetails;
	public GeoPoint pt;
}
