/*
 * Handles a tap in the contact picker list. The contact at that position supplies its code as the
 * name extra and its name as the number extra, which go back to the caller with result code 2
 * before the picker finishes.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final PickContactActivity activity;

	ContactItemClickListener(PickContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		result.putExtra("name", activity.contacts.get(position).code);
		result.putExtra("number", activity.contacts.get(position).name);
		activity.setResult(2, result);
		activity.finish();
	}
}
