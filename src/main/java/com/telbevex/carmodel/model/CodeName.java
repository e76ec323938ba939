/*
 * Pairs a code string with a name string; both start null.
 */
package com.telbevex.carmodel.model;

public final class CodeName {

	public String code;
	public String name;

}
