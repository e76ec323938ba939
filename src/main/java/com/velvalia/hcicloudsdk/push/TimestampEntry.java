package com.velvalia.hcicloudsdk.push;

import java.util.Date;

/**
 * 代表一条记录<br>
 */
final class TimestampEntry
{

	/** 时间属性. */
	private Date date;

	/** 返回 date 属性值.
	 * @return   date 属性值
	 */
	public final Date getDate()
	{
		// Returns null until setDate has been called.
		return date;
	}

	/** {@link #date}字段的Setter.
	 * @param d  {@link #date}字段的新值
	 */
	public final void setDate(Date d)
	{
		// Stores the given Date itself, not a copy.
		date = d;
	}

}
