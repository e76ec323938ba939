package com.telbevex.carmodel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts a search named, as (name, number) pairs in the order found.
 */
public final class ContactListHolder {

	private final List items = new ArrayList();

	public List getItems() {
		return items;
	}
}
