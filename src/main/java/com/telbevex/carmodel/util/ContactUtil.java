package com.telbevex.carmodel.util;

import android.content.Context;

import com.telbevex.carmodel.common.AppConstants;

/**
 * Reads the contacts in the background and uploads their names to the recognizer; once some are
 * found the hasContact preference holds their count.
 */
public final class ContactUtil {

	public static void syncContacts(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContactManager2 manager = ContactManager2.getInstance();
				manager.refreshContacts(1);
				int count = manager.getContactCount();
				if (count > 0) {
					context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE).edit()
							.putString(AppConstants.hasContactKey, String.valueOf(count)).commit();
				}
			}
		}).start();
	}
}
