package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * A request to send one contact's card to another: the contact to send and the one to send it
 * to, as spoken.
 */
public final class ContactTransfer implements Serializable {

	public final String fromName;
	public final String toName;

	public ContactTransfer(String fromName, String toName) {
		this.fromName = fromName;
		this.toName = toName;
	}
}
