/*
 * Converts a clicked list position to a zero-based index by subtracting one. It plays that entry
 * through playMusicAt and reports the index as a string. For example, position 3 plays index 2 and
 * sends "2".
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;

final class MusicItemClickListener implements AdapterView.OnItemClickListener {
	final MusicListLayout layout;

	MusicItemClickListener(MusicListLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MusicListLayout.playMusicAt(position - 1);
		layout.listener.onSelect(position - 1 + "");
	}
}
