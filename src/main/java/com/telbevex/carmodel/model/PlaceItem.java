/*
 * Place record of name, address, uid, city and index, read and written through final accessors.
 * The fields are package-private, so classes in this package can also reach them directly. Strings
 * start null and index starts at 0.
 */
package com.telbevex.carmodel.model;

public final class PlaceItem {
	public final String getAddress() {
		return this.address;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final void setAddress(String value) {
		this.address = value;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final String getUid() {
		return this.uid;
	}

	public final void setUid(String value) {
		this.uid = value;
	}
	public final String getCity() {
		return this.city;
	}

	public final void setCity(String value) {
		this.city = value;
	}

	public final int getIndex() {
		return this.index;
	}

	String     name;
	String     address;
	String     uid;
	String     city;

	int  index;
}
