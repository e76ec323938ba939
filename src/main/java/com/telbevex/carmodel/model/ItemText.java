/*
 * Mutable text, hint and label strings with plain getters and setters; the fields are
 * package-private, so classes in this package may also set them directly.
 */
package com.telbevex.carmodel.model;

public final class ItemText
{
	String text;
	String hint;
	String label;
	
	public final String getText()
	{
		return this.text;
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public final String getHint()
	{
		return this.hint;
	}

	public final void setHint(String hint)
	{
		this.hint = hint;
	}

	public final String getLabel()
	{
		return this.label;
	}

	public final void setLabel(String label)
	{
		this.label = label;
	}
}
