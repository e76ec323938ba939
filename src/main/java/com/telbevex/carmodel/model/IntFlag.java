/*
 * Pairs an int value with a checked flag that starts false.
 */
package com.telbevex.carmodel.model;

public final class IntFlag {
	public IntFlag(int value)
	{
		this.value = value;
		checked = false;
	}
	
	public int     value;
	public boolean checked;
}
