package com.telbevex.carmodel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact with its numbers as (number, phone type) pairs. It is the TextArrayHolder the contact
 * lists take: the name is the text and the numbers are the items.
 */
public class ContactItem extends TextArrayHolder {

	public String getName() {
		return getText();
	}

	public void setName(String name) {
		setText(name);
	}

	public List getPhones() {
		return getItems();
	}

	public void setPhones(ArrayList phones) {
		setItems(phones);
	}
}
