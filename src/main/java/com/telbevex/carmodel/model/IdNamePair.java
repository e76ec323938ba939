/*
 * Pairs an id with a display name, with identity resting on the id alone.
 */
package com.telbevex.carmodel.model;

public final class IdNamePair {

	public String id;
	public String name;

	public IdNamePair(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * Equal when ids match, whatever the names; hashCode hashes the same id so the two agree in
	 * hash collections.
	 */
	@Override
	public final boolean equals(Object o) {
		return this.id.equals(((IdNamePair) o).id);
	}

	@Override
	public final int hashCode() {
		return this.id.hashCode();
	}

	@Override
	public final String toString() {
		return "id:" + this.id + ",name:" + this.name;
	}

}
