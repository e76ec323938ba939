// Stand-in for the Baidu Map SDK's MKAddrInfo: a geocode (type 0) or reverse-geocode answer.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public int type;
	public GeoPoint geoPt;
	public MKGeocoderAddressComponent addressComponents;
}
