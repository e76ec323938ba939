/*
 * Holds a name and a value string, both set by the constructor.
 */
package com.telbevex.carmodel.model;

public final class NamePair {
	public NamePair(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
	
	public String name;
	public String value;
}
