/*
 * Loads all contacts into activity.contacts on a background thread. Back on the UI thread, it
 * closes the loading dialog and attaches a new adapter and the item click listener to the contact
 * list.
 */
package com.telbevex.carmodel.view;

import android.os.AsyncTask;

import com.telbevex.carmodel.util.ContactManager2;
import com.telbevex.carmodel.view.adapter.ContactListAdapter;

final class LoadContactsTask extends AsyncTask<Object, Object, Object> {
	final PickContactActivity activity;

	LoadContactsTask(PickContactActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The result travels through the shared activity.contacts list, which loadAllContacts
		// fills in place, so doInBackground returns null.
		ContactManager2.getInstance().loadAllContacts(activity.mContext, activity.contacts);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The loading dialog is dismissed before the list is shown.
		PickContactActivity.dismissLoadingDialog(activity);
		activity.contactAdapter = new ContactListAdapter(activity.contacts, activity.mContext);
		activity.contactList.setAdapter(activity.contactAdapter);
		// The click listener is set only after the adapter exists, so taps always index a loaded
		// list.
		activity.contactList.setOnItemClickListener(activity.itemClickListener);
	}
}
