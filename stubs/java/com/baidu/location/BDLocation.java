// Stand-in for the Baidu Location SDK's BDLocation: one location fix with its address.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float direction;
	private final String addrStr;
	private final String province;
	private final String city;
	private final String district;
	private final String street;
	private final String streetNumber;

	/**
	 * @param radius accuracy in metres
	 * @param direction heading in degrees
	 */
	public BDLocation(double latitude, double longitude, float radius, float direction, String addrStr,
			String province, String city, String district, String street, String streetNumber) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.direction = direction;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** The heading; the name keeps the SDK's spelling. */
	public float getDerect() {
		return direction;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
