/*
 * Applies fetched lyric text on the UI thread. Text that is empty or only whitespace is ignored,
 * and otherwise the trimmed text goes to getLyrics with true.
 */
package com.telbevex.carmodel.view;

final class ShowLyricTask implements Runnable {
	final FetchLyricThread parent;

	private final String text;

	ShowLyricTask(FetchLyricThread parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public final void run() {
		if (!"".equals(text.trim())) {
			// 重新设置歌词
			parent.activity.getLyrics(text.trim(), true);
		}
	}
}
