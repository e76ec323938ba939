/*
 * Holds a suggestion's name, address, city, tag and index.
 */
package com.telbevex.carmodel.model;

// Suggest data object
public final class SuggestItem {

	public String   name;
	public String address;
	public String city;
	public String tag;

	public int index;
	
	/**
	 * Joins name and address with one space; a null field prints as "null".
	 */
	@Override
	public final String toString() {
		return name + " " + address;
	}

}
