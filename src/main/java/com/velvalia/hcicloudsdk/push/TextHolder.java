package com.velvalia.hcicloudsdk.push;

/**
 * Result holder that also carries a TextValue, which starts as an empty instance.
 */
public class TextHolder extends ResultHolder
{
	private TextValue text = new TextValue();

	/**
	 * @return the text
	 */
	public final TextValue getText()
	{
		return this.text;
	}

	/**
	 * @param text the text to set
	 */
	public final void setText(TextValue text)
	{
		this.text = text;
	}

}
