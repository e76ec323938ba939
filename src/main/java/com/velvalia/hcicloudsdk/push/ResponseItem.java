package com.velvalia.hcicloudsdk.push;

/**
 * One entry with a name, a summary list and a detail; every field may be null.
 */
public final class ResponseItem
{
	private String name;
	private ItemList summary;
	private ItemDetail detail;

	/**
	 * @return the detail
	 */
	public final ItemDetail getDetail()
	{
		return this.detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public final void setDetail(ItemDetail detail)
	{
		this.detail = detail;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public final void setSummary(ItemList summary)
	{
		this.summary = summary;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the summary
	 */
	public final ItemList getSummary()
	{
		return this.summary;
	}

	/**
	 * @return the name
	 */
	public final String getName()
	{
		return this.name;
	}

}
