package com.telbevex.carmodel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Text plus a raw List of items; starts with an empty string and an empty list so reads never see
 * null unless a setter passes one.
 */
public final class TextListHolder {
	public final String getText() {
		return this.text;
	}

	public final void setText(String value) {
		this.text = value;
	}

	public final void setItems(List value) {
		this.items = value;
	}

	public final List getItems() {
		return this.items;
	}

	/** getText under the name the contact query screen uses. */
	public final String getName() {
		return getText();
	}

	/** The items, which the contact query screen holds numbers in. */
	@SuppressWarnings("unchecked")
	public final List<String> getNumbers() {
		return (List<String>) this.items;
	}

	public TextListHolder() {
		this.text = "";
		this.items = (List) (new ArrayList());
	}

	private String text;
	private List items;
}
