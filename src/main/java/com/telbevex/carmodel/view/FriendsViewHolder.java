/*
 * Caches a friends row's name, signature and checkbox views so FriendsAdapter looks them up once
 * per inflated row; the adapter fills the fields after construction.
 */
package com.telbevex.carmodel.view;

import android.widget.CheckBox;
import android.widget.TextView;

final class FriendsViewHolder {
	private FriendsViewHolder(FriendsAdapter adapter) {
		this.adapter = adapter;
		this.nameView = null;
		this.signatureView = null;
		this.checkBox = null;
	}

	FriendsViewHolder(FriendsAdapter adapter, byte unused) {
		this(adapter);
	}

	final FriendsAdapter adapter;
	TextView nameView;
	TextView signatureView;
	CheckBox checkBox;
}
