// Stand-in for the iFlytek MSC SDK's ContactManager: reads the names in the device's contacts for
// a contact lexicon. This is done for real, on a worker thread, through the contacts provider;
// the listener gets the distinct names one per line, or (null, false) when they cannot be read.
package com.iflytek.cloud.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashSet;
import java.util.Set;

public class ContactManager {
	/** Told the names once the query ends. */
	public interface ContactListener {
		void onContactQueryFinish(String contactInfos, boolean isSuccess);
	}

	private final Context context;
	private final ContactListener listener;

	private ContactManager(Context context, ContactListener listener) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.listener = listener;
	}

	public static ContactManager createManager(Context context, ContactListener listener) {
		return new ContactManager(context, listener);
	}

	public void asyncQueryAllContactsName() {
		new Thread("ContactManager") {
			@Override
			public void run() {
				String names = queryNames();
				if (listener != null) {
					listener.onContactQueryFinish(names, names != null);
				}
			}
		}.start();
	}

	private String queryNames() {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
			if (cursor == null) {
				return null;
			}
			Set<String> names = new LinkedHashSet<String>();
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				if (name != null && name.trim().length() > 0) {
					names.add(name.trim());
				}
			}
			StringBuilder text = new StringBuilder();
			for (String name : names) {
				text.append(name).append('\n');
			}
			return text.toString();
		} catch (SecurityException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
