/*
 * Caches a help row's title view so HelpItemAdapter finds it once per inflated row.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

final class HelpViewHolder {
	private HelpViewHolder(HelpItemAdapter adapter) {
		this.adapter = adapter;
		this.titleView = null;
	}

	HelpViewHolder(HelpItemAdapter adapter, byte unused) {
		this(adapter);
	}

	final HelpItemAdapter adapter;
	TextView titleView;
}
