/*
 * Two public strings, first and second, with no behavior; BaseItem.location holds one.
 */
package com.telbevex.carmodel.model;

public final class TitledText {
	public String first;
	public String second;
}
