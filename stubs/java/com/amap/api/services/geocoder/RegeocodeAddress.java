// Stand-in for the AMap search SDK's RegeocodeAddress: the address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;
	private final StreetNumber streetNumber;

	public RegeocodeAddress(String formatAddress, StreetNumber streetNumber) {
		this.formatAddress = formatAddress;
		this.streetNumber = streetNumber;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public StreetNumber getStreetNumber() {
		return streetNumber;
	}
}
