package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telbevex.carmodel.refreshlistview.PullToRefreshListView;
import com.telbevex.carmodel.refreshlistview.RefreshMode;

import java.util.List;

/**
 * Music list inside a pull-to-refresh list, with a footer spacer and highlight positions that the
 * adapter reads.
 */
public class MusicListLayout extends LinearLayout {

	private Context context = null;
	private ListView listView = null;
	private MusicListAdapter adapter = null;
	private Handler handler = null;
	private List musicList = null;
	DialNumberCallback listener = null;
	/** Footer state read by the adapter: 0 idle, 1 loading, 2 failed. */
	int loadState = 0;
	private PullToRefreshListView refreshListView;
	int playingPosition = 0;
	int currentPosition = 0;

	/**
	 * Refreshes rows so the new position shows, then scrolls to it. listView is always set in the
	 * constructor, so only the adapter can be null here.
	 */
	public final void setCurrentPosition(int i) {
		currentPosition = i;
		if (adapter != null)
			adapter.notifyDataSetChanged();
		listView.setSelection(currentPosition);
	}

	public MusicListLayout(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		this.context = context;
		((LayoutInflater) context.getSystemService("layout_inflater"))
				.inflate(2130903193, this);
		refreshListView = (PullToRefreshListView) findViewById(2131231358);
		listView = (ListView) refreshListView.getRefreshableView();
		RelativeLayout relativelayout = new RelativeLayout(this.context);
		// -1 is MATCH_PARENT width. The footer is an empty spacer whose height comes from a
		// dimension resource, so the last item is not hidden.
		relativelayout.setLayoutParams(new AbsListView.LayoutParams(
				-1, this.context.getResources().getDimensionPixelSize(
						2131362082)));
		listView.addFooterView(relativelayout);
		refreshListView.setMode(RefreshMode.LIST_MODE);
		listView.setOnItemClickListener(new MusicItemClickListener(this));
		refreshListView
				.setOnRefreshListener(new MusicRefreshListener(this));
	}

	static void notifyListChanged(MusicListLayout layout) {
		layout.playingPosition = 0;
	}

	public static void playMusicAt(int i) {
		PlayMusicActivity.getInstance();
		PlayMusicActivity.playAt(i);
	}

	/**
	 * A null or empty list is stored but leaves the adapter as it was, so the old rows stay on
	 * screen. The adapter is created once, then reused.
	 */
	public final void setMusicList(List list) {
		musicList = list;
		if (musicList != null && musicList.size() > 0)
			if (adapter != null) {
				adapter.setData(musicList);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new MusicListAdapter(this, context, musicList);
				listView.setAdapter(adapter);
			}
	}

	public final void setListener(DialNumberCallback musicListCallback) {
		listener = musicListCallback;
	}

	/** Shows the footer for the given load state; see loadState. */
	public final void setLoadState(int state) {
		loadState = state;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Unlike setMusicList, this never creates an adapter, so it does nothing before the first
	 * non-empty setMusicList.
	 */
	public final void updateMusicList(List list) {
		musicList = list;
		if (musicList != null && musicList.size() > 0 && adapter != null) {
			adapter.setData(musicList);
			adapter.notifyDataSetChanged();
		}
	}

	public final void setPlayingPosition(int i) {
		playingPosition = i;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
