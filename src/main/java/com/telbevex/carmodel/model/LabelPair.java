/*
 * Two public strings, a text and a label, with no behavior.
 */
package com.telbevex.carmodel.model;

public final class LabelPair {

	public String text;
	public String label;
	
}
