/*
 * One shared instance is built when the class loads and getInstance returns it, with enabled false
 * and an empty items list.
 */
package com.telbevex.carmodel.model;

import java.util.ArrayList;
import java.util.List;

public final class ConfigState {
	private ConfigState() {
		this.enabled = false;

		this.items = new ArrayList();
	}
	
	public static ConfigState getInstance()
	{
		return instance;
	}

	private static ConfigState instance = new ConfigState();
	
	public boolean enabled;
	public List items;
}
