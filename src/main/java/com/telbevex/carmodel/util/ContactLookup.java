package com.telbevex.carmodel.util;

import com.telbevex.carmodel.model.ContactItem;

/**
 * Finds a contact by the id a recognition result names.
 */
public final class ContactLookup {

	private static final ContactLookup instance = new ContactLookup();

	private ContactLookup() {
	}

	public static ContactLookup getInstance() {
		return instance;
	}

	/** The contact with all its numbers. */
	public static ContactItem findContact(String id) {
		return ContactManager2.getInstance().getContactByIdAndType(id, -1);
	}

	/** The contact with its numbers of this phone type. */
	public static ContactItem findContact(String id, int type) {
		return ContactManager2.getInstance().getContactByIdAndType(id, type);
	}
}
