// Stand-in for the AMap search SDK's StreetNumber: the street part of a reverse-geocoded address.
package com.amap.api.services.geocoder;

public class StreetNumber {
	private final String street;

	public StreetNumber(String street) {
		this.street = street;
	}

	public String getStreet() {
		return street;
	}
}
