package com.velvalia.hcicloudsdk.push;

import java.util.ArrayList;

/**
 * The count is stored separately from entries and is never checked against entries.size().
 */
public class ItemList
{
	private int count;
	private ArrayList entries = new ArrayList();

	/**
	 * @return the count
	 */
	public final int getCount()
	{
		return this.count;
	}

	/**
	 * @param entries
	 *            the entries to set
	 */
	public final void setEntries(ArrayList entries)
	{
		this.entries = entries;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public final void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * @return the entries
	 */
	public final ArrayList getEntries()
	{
		return this.entries;
	}

	/**
	 * This method has no effect.
	 */
	public final void onProgress(int totalLength)
	{

	}

}
