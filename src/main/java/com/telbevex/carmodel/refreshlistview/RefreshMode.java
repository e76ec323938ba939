package com.telbevex.carmodel.refreshlistview;

/**
 * How a pull-to-refresh view asks for more. LIST_MODE: scrolling to the end of the list.
 */
public enum RefreshMode {
	LIST_MODE
}
