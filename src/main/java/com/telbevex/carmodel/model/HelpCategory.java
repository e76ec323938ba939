/*
 * Serializable help category with a title, a description and an examples list that starts empty
 * rather than null.
 */
package com.telbevex.carmodel.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class HelpCategory implements Serializable
{
	public String description;
	public ArrayList examples;
	public String title;
	
	public HelpCategory()
	{
		this.examples = new ArrayList();
	}
}
