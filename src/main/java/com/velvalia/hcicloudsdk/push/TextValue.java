package com.velvalia.hcicloudsdk.push;

/**
 * Holds a single string value, null until set.
 */
public final class TextValue
{
	private String value;

	/**
	 * @return the value
	 */
	public final String getValue()
	{
		return this.value;
	}

	/**
	 * @param value the value to set
	 */
	public final void setValue(String value)
	{
		this.value = value;
	}

}
