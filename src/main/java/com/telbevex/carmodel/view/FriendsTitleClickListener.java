package com.telbevex.carmodel.view;

import android.view.View;

/**
 * Toggles between selecting every friend and selecting none.
 */
final class FriendsTitleClickListener implements View.OnClickListener {
	FriendsTitleClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	final FriendsActivity activity;

	@Override
	public final void onClick(View v) {
		// The selection is always cleared first, so the "select all" branch cannot leave
		// duplicates in the list.
		this.activity.pendingItems.clear();

		if (this.activity.loading) {
			activity.titleView.setText(R.string.quickly_close_title);
			this.activity.loading = false;
			this.activity.pendingItems.addAll(this.activity.friends);
		} else {
			this.activity.loading = true;
			activity.titleView.setText(R.string.quickly_close_primary);
		}

		FriendsActivity.refreshList(this.activity);
	}
}
