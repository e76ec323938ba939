/*
 * Holds a label and a detail string, both set by the constructor.
 */
package com.telbevex.carmodel.model;

public final class LocationText {

	public String label;
	public String detail;

	public LocationText(String label, String detail)
	{
		this.label = label;
		this.detail = detail;
	}
	
}
