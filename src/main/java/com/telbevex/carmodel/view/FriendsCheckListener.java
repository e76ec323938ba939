/*
 * Keeps a friend row's checkbox icon and FriendsActivity.pendingItems in step with each toggle.
 * Checking sets the blue icon and adds the friend; unchecking sets the gray icon and removes it.
 * FriendsAdapter creates one per bind, so it acts on the friend that row currently shows.
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

import com.telbevex.carmodel.model.IdNamePair;

final class FriendsCheckListener implements CompoundButton.OnCheckedChangeListener {
	FriendsCheckListener(FriendsAdapter adapter, FriendsViewHolder holder,
			IdNamePair friend) {
		this.adapter = adapter;
		this.holder = holder;
		this.friend = friend;
	}

	final FriendsAdapter adapter;
	private final FriendsViewHolder holder;
	private final IdNamePair friend;

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			this.holder.checkBox.setButtonDrawable(R.drawable.check_blue);
			this.adapter.activity.pendingItems.add(this.friend);
		} else {
			this.holder.checkBox.setButtonDrawable(R.drawable.check_gray);
			this.adapter.activity.pendingItems.remove(this.friend);
		}
	}
}
