// Stand-in for the AMap search SDK's PoiItemDetail: a POI as listed in a PoiResult.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
	public PoiItemDetail(LatLonPoint point) {
		super(point);
	}
}
