/*
 * Toggles one list row between its title TextView and its EditText, with the shared edit state
 * held in activity.layout. Opening a row fills the editor with the current title and records that
 * text as message. Closing a row stores the edited text as subtitle. It then renames the title and
 * calls callback.onPick(index, title) only when the edit is non-empty and differs from both
 * message and the current title. Before either action, every other row's editor is collapsed if a
 * different row was selected last.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevex.carmodel.util.FileUtils;

final class EditToggleClickListener implements View.OnClickListener {
	final MemoListAdapter activity;
	private final int position;
	private final MoreServHolder holder;
	private final int index;
	
	EditToggleClickListener(MemoListAdapter activity, int position, MoreServHolder holder, int index) {
		this.activity = activity;
		this.position = position;
		this.holder = holder;
		this.index = index;
	}

	public void onClick(View v) {
		// A selectedIndex of -1 means no row has been opened yet, so there is nothing to collapse.
		if (activity.layout.selectedIndex != -1 && activity.layout.selectedIndex != position) {
			int count = activity.layout.groups.size();
			// groups and children are read as parallel lists; if their sizes differ, the whole
			// click is ignored, including the change of selection.
			if (count != activity.layout.children.size()) {
				return;
			}
			
			for (int i = 0; i < count; i++) {
				TextView tv = (TextView) activity.layout.groups.get(i);
				EditText et = (EditText) activity.layout.children.get(i);
				
				if (et != null) {
					et.setVisibility(View.GONE);
					tv.setVisibility(View.VISIBLE);
				}
			}
		}
		
		activity.layout.selectedIndex = position;
		
		int visibility = holder.editView.getVisibility();
		// INVISIBLE is treated like VISIBLE, so both count as an open editor that this click
		// closes.
		if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
			holder.editView.setVisibility(View.GONE);
			holder.titleView.setVisibility(View.VISIBLE);
			
			activity.layout.subtitle = holder.editView.getText().toString();
			if (!FileUtils.isNonEmptyString(activity.layout.subtitle)) {
				return;
			}
			
			// message holds the text shown when editing began. For example, with message "A", an
			// edit left as "A" returns here and no callback fires.
			if (FileUtils.isNonEmptyString(activity.layout.message) && activity.layout.subtitle.equals(activity.layout.message)) {
				return;
			}
			
			activity.layout.title = holder.titleView.getText().toString();
			if (!FileUtils.isNonEmptyString(activity.layout.title)) {
				return;
			}
			
			// Example: the title is "A" and the edit reads "B", so the title becomes "B" and
			// onPick(index, "B") runs.
			if (activity.layout.title.equals(activity.layout.subtitle)) {
				return;
			}
			
			holder.titleView.setText(activity.layout.subtitle);
			activity.layout.title = holder.titleView.getText().toString();
			
			if (activity.layout.callback != null) {
				activity.layout.callback.onPick(index, activity.layout.title);
			}
		} else {
			holder.titleView.setVisibility(View.GONE);
			holder.editView.setVisibility(View.VISIBLE);
			
			activity.layout.title = holder.titleView.getText().toString();
			// An empty title leaves the editor shown but unfilled, and message and the list
			// position are not updated.
			if (!FileUtils.isNonEmptyString(activity.layout.title)) {
				return;
			}
			
			holder.editView.setText(activity.layout.title);
			// Places the cursor after the last character of the copied title.
			holder.editView.setSelection(activity.layout.title.length());
			holder.editView.requestFocus();
			
			activity.layout.message = holder.editView.getText().toString();
			
			if (activity.layout.listView != null) {
				activity.layout.listView.setSelection(position);
			}
		}
	}
}
