/*
 * Holds a text and an ArrayList, both starting empty. getItems returns the stored list itself, so
 * changes made through it show here, and setItems swaps in the given list without copying it.
 */
package com.telbevex.carmodel.model;

import java.util.ArrayList;

public class TextArrayHolder {
	public final ArrayList getItems() {
		return this.items;
	}

	public final void setText(String value) {
		this.text = value;
	}

	public final void setItems(ArrayList value) {
		this.items = value;
	}

	public final String getText() {
		return this.text;
	}

	public TextArrayHolder() {
		this.text = "";
		this.items = new ArrayList();
	}

	private String text;
	private ArrayList items;
}
