// Stand-in for the Baidu Map SDK's LocationData: the position shown by MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	/** Radius of the fix, in metres. */
	public float accuracy;
	/** Heading, in degrees. */
	public float direction;
}
