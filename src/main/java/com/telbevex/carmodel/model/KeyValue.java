/*
 * Mutable key and value strings behind plain accessors; both are null until set.
 */
package com.telbevex.carmodel.model;

public final class KeyValue {
	public final String getKey() {
		return this.key;
	}

	public final void setKey(String value) {
		this.key = value;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	private String key;
	private String value;

}
