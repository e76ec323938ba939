package com.velvalia.hcicloudsdk.push;

/**
 * Detail fields for one entry; duration defaults to 0 and the strings to null.
 */
public final class ItemDetail
{
	// 标签
	private String tag;
	// 源地址
	private String url;
	// 图片地址
	private String image;
	// 描述
	private String description;
	// 作者
	private String author;
	// 播放时长
	private int duration;
	// 来源
	private String source;

	/**
	 * @return the url
	 */
	public final String getUrl()
	{
		return this.url;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public final void setDuration(int duration)
	{
		this.duration = duration;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * @return the image
	 */
	public final String getImage()
	{
		return image;
	}

	/**
	 * @param image
	 *            the image to set
	 */
	public final void setImage(String image)
	{
		this.image = image;
	}

	/**
	 * @return the description
	 */
	public final String getDescription()
	{
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public final void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return the author
	 */
	public final String getAuthor()
	{
		return author;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public final void setAuthor(String author)
	{
		this.author = author;
	}

	/**
	 * @return the duration
	 */
	public final int getDuration()
	{
		return this.duration;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public final void setTag(String tag)
	{
		this.tag = tag;
	}

	/**
	 * @return the tag
	 */
	public final String getTag()
	{
		return this.tag;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public final void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * @return the source
	 */
	public final String getSource()
	{
		return this.source;
	}

}
