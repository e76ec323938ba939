package com.velvalia.hcicloudsdk.push;

import java.util.ArrayList;

/**
 * Holds either a single item or a list; the list starts empty and is untyped.
 */
public final class ResponseBody
{
	private ResponseItem item;
	private ArrayList itemList = new ArrayList();

	/**
	 * @return the item
	 */
	public final ResponseItem getItem()
	{
		return this.item;
	}

	/**
	 * @param item
	 *            the item to set
	 */
	public final void setItem(ResponseItem item)
	{
		this.item = item;
	}

	/**
	 * @param itemList
	 *            the itemList to set
	 */
	public final void setList(ArrayList itemList)
	{
		// The list is stored by reference, not copied, so later changes by the caller are visible
		// here.
		this.itemList = itemList;
	}

	/**
	 * @return the itemList
	 */
	public final ArrayList getList()
	{
		return this.itemList;
	}

}
