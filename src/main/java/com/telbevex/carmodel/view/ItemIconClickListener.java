package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Click listener that reports its fixed row position to the layout's select listener.
 */
final class ItemIconClickListener implements View.OnClickListener {
	final MemoListAdapter activity;
	private final int position;
	
	ItemIconClickListener(MemoListAdapter activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		System.out.println("------------position := " + position);
		// The select listener must be set before any click, or this throws.
		activity.layout.selectListener.onSelect(position);	
	}

}
