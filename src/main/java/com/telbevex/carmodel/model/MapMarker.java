/*
 * Pairs a name with a GeoPoint; the no-argument constructor leaves both null for later assignment.
 */
package com.telbevex.carmodel.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapMarker {
	public MapMarker()
    {
    }
    public MapMarker(String name, GeoPoint point)
    {
    	this.name = name;
    	this.point = point;
    }
    
	public String name;
	public GeoPoint point;
}
