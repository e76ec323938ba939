/*
 * Runnable started by ContactHandler on its own thread; it reloads the contact data through
 * ContactManager2.refreshContacts(1).
 */
package com.telbevex.carmodel.event;

import com.telbevex.carmodel.util.ContactManager2;

/**
 * 客户端联系人同步线程
 */
final class ContactSyncTask implements Runnable {
	final ContactHandler handler;

    ContactSyncTask(ContactHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {

		ContactManager2 contactManager2 = ContactManager2.getInstance();
			contactManager2.refreshContacts(1);
	}
}
