// Stand-in for the AMap location SDK's AMapLocation: a fix with its address and error state.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
	private final String address;
	private final AMapLocException exception;

	/** @param errorCode 0 for a good fix */
	public AMapLocation(String provider, String address, int errorCode) {
		super(provider);
		this.address = address;
		this.exception = new AMapLocException(errorCode);
	}

	public String getAddress() {
		return address;
	}

	/** Never null; its code is 0 when the fix is good. */
	public AMapLocException getAMapException() {
		return exception;
	}
}
