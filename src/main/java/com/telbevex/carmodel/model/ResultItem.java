/*
 * Groups an Integer code, a title and a list of values, and caches the list's first element for
 * direct reading.
 */
package com.telbevex.carmodel.model;

import java.util.ArrayList;
import java.util.List;

public final class ResultItem {
	/**
	 * values must be non-empty with a String first element, or the cast or get throws. The list is
	 * stored by reference, and firstValue is not updated when it changes later.
	 */
	public ResultItem(Integer code, String title, List values)
	{
		this.code = code;
		this.title = title;
		this.values = values;
		this.firstValue = (String)values.get(0);  
		
	}
	public ResultItem()
	{
		code = null;
		firstValue = null;
		title = null;
		values = new ArrayList();
	}
	public Integer code;
	public String firstValue;
	public String title;
	public List    values;
}
