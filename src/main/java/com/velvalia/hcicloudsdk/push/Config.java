package com.velvalia.hcicloudsdk.push;

/**
 * Holds a single level value, which defaults to 0.
 */
public class Config
{
	private int level;

	/**
	 * @return the level
	 */
	public final int getLevel()
	{
		return this.level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public final void setLevel(int level)
	{
		this.level = level;
	}

}
