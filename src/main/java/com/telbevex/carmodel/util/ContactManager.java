package com.telbevex.carmodel.util;

import com.telbevex.carmodel.model.TextArrayHolder;

/**
 * Contact look-ups of the SMS and list screens, answered from the contacts ContactManager2 reads.
 */
public final class ContactManager {

	private static final ContactManager instance = new ContactManager();

	private ContactManager() {
	}

	public static ContactManager getInstance() {
		return instance;
	}

	/** The contact with this id and its numbers of the phone type, -1 for all. */
	public static TextArrayHolder getContactByIdAndType(String id, int type) {
		return ContactManager2.getInstance().getContactByIdAndType(id, type);
	}

	/** {name, number} of the contact that has this number; the name is "" when none has it. */
	public String[] getContactByPhone(String phone) {
		return ContactManager2.getContactByPhone(phone);
	}

	/** Contacts matching the pinyin or the name, in the answer of ContactManager2's searches. */
	public String searchContact(String pinyin, String name) {
		return ContactManager2.getInstance().searchByWordCombinations(NameNormalizer.normalize(pinyin, false), -1,
				false, name);
	}
}
