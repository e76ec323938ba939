package com.telbevex.carmodel.model;

import java.util.ArrayList;

/**
 * Items start as an empty list; count (the number of items) defaults to 0.
 */
public final class PagedList {
	public PagedList()
	{
		items = new ArrayList();
	}
	
	public ArrayList items;
	public int       count;
}
