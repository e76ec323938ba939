/*
 * List adapter for FriendsActivity that reads the activity's friends list and pendingItems
 * collection directly instead of keeping its own copy. Each row shows a friend's name and id, plus
 * a checkbox whose state mirrors whether that friend is in pendingItems. A FriendsCheckListener
 * attached on every bind writes toggles back into that collection. Rows are recycled through a
 * FriendsViewHolder stored as the view's tag.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telbevex.carmodel.model.IdNamePair;

final class FriendsAdapter extends BaseAdapter {
	public FriendsAdapter(FriendsActivity activity) {
		this.activity = activity;
		this.inflater = (LayoutInflater) this.activity.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	final FriendsActivity activity;

	private LayoutInflater inflater;

	private IdNamePair getFriend(int position) {
		return this.activity.friends.get(position);
	}

	@Override
	public final int getCount() {
		return this.activity.friends.size();
	}

	@Override
	public final Object getItem(int position) {
		return getFriend(position);
	}

	@Override
	public final long getItemId(int id) {
		// The row position doubles as the id, so ids are not stable if the friends list changes.
		return id;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		FriendsViewHolder holder;

		// A new row is inflated and its three child views are looked up once; a recycled row
		// reuses the holder from its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.friends_adapter, null);
			holder = new FriendsViewHolder(this, (byte) 0);
			holder.nameView = (TextView) view.findViewById(R.id.item_name);
			holder.signatureView = (TextView) view
					.findViewById(R.id.item_signature);
			holder.checkBox = (CheckBox) view.findViewById(R.id.item_options);
			view.setTag(holder);
		} else {
			holder = (FriendsViewHolder) view.getTag();
		}

		IdNamePair friend = this.getFriend(position);
		holder.nameView.setText(friend.name);
		// The second line of the row shows the friend's id.
		holder.signatureView.setText(friend.id);

		// The box's checked state and its check mark are set from pendingItems, with no listener
		// yet, so recycled rows show the right selection.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(this.activity.pendingItems.contains(friend));
		if (this.activity.pendingItems.contains(friend)) {
			holder.checkBox.setButtonDrawable(R.drawable.check_blue);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.check_gray);
		}

		// A fresh listener on every bind makes toggles apply to the friend now shown, not the one
		// the recycled row held before.
		holder.checkBox.setOnCheckedChangeListener(new FriendsCheckListener(
				this, holder, friend));
		return view;
	}
}
