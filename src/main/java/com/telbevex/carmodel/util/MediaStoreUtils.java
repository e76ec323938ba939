/*
 * Queries the external audio MediaStore and turns its rows into MusicEntity objects. The search
 * helpers build a SQL selection string, with single quotes doubled by escapeQuotes. They hand it
 * to getMediaList, which returns many rows with the newest added first, or to findFirstMedia,
 * which returns one row. List results pass through isValidMedia, which drops short or small files,
 * and formatDuration shows durations as mm:ss.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.MusicEntity;

import java.util.ArrayList;
import java.util.List;

public final class MediaStoreUtils {

	public static MusicEntity findMediaByArtistAndTitle(Context context,
			String artist, String title) {
		StringBuffer sb = new StringBuffer();
		// Matches both columns exactly. A null artist or title is appended as the text null,
		// giving for example artist='null'.
		sb.append("artist='").append(escapeQuotes(artist)).append("'");
		sb.append(" and title='").append(escapeQuotes(title)).append("'");

		return findFirstMedia(context, sb.toString());
	}

	public static String formatDuration(int duration) {
		// The duration is in milliseconds, and minutes are not wrapped into hours: 185000 gives
		// 03:05 and 3725000 gives 62:05.
		if (duration <= 0) {
			return "--:--";
		} else {
			int second = duration / 1000;
			int min = second / 60;
			second = second % 60;

			return String.format("%02d:%02d", min, second);
		}
	}

	public static List getAllMusic(Context context) {
		Cursor cursor = null;
		List musicList = new ArrayList();

		// Uses no selection and no sort order, and leaves id and path unset. Any failure,
		// including a null cursor, is swallowed and the rows read so far are returned.
		try {
			cursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.AudioColumns.TITLE,
							MediaStore.Audio.AudioColumns.ARTIST,
							MediaStore.Audio.AudioColumns.DURATION,
							MediaStore.Audio.AudioColumns.SIZE, }, null, null,
					null);

			while (cursor.moveToNext()) {
				MusicEntity m = new MusicEntity();
				m.title = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
				m.singer = cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
				m.duration = cursor
						.getInt(cursor
								.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
				m.size = cursor.getLong(cursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));

				if (isValidMedia(m.duration, m.size)) {
					musicList.add(m);
				}
			}

		} catch (Exception e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return musicList;
	}

	public static List searchMediaByTitle(Context context, String title) {
		StringBuffer sb = new StringBuffer();
		// Matches a substring. Only quotes are escaped, so % and _ in the title keep their LIKE
		// meaning.
		sb.append(MediaStore.Audio.AudioColumns.TITLE).append(" like '%")
				.append(escapeQuotes(title)).append("%'");

		return getMediaList(context, sb.toString());
	}

	private static boolean isValidMedia(int duration, long size) {
		boolean isValid = false;
		// Example: 45000 ms is 0 min 45 s and passes, while 30000 ms is 0 min 30 s and fails.
		// Because minutes are taken mod 60, 3620000 ms (60 min 20 s) also fails, while 61 min
		// passes.
		if (duration > 0 && size > 0) {
			int second = duration / 1000;
			int min = second / 60;
			second = second % 60;

			// 若无小时，则只考虑时长大于30秒的音频文件
			if ((min % 60 > 0 || second > 30)
			// 只考虑大于1M的文件
					&& size > (1024 * 1024)) {
				isValid = true;
			}
		}

		return isValid;
	}

	public static List searchMediaByArtist(Context context, String artist) {

		StringBuffer sb = new StringBuffer();
		// Uses the raw column name artist with a substring match, in the same way as
		// searchMediaByTitle.
		sb.append("artist like '%").append(escapeQuotes(artist)).append("%'");

		return getMediaList(context, sb.toString());
	}

	// 转义单引号，避免拼接的查询条件被破坏
	private static String escapeQuotes(String value) {
		// For example, O'Neil becomes O''Neil, which SQL reads back as one quote inside the
		// literal.
		return value == null ? null : value.replace("'", "''");
	}

	public static List getMediaList(Context context, String selection) {
		Cursor cursormusic = null;
		List list = new ArrayList();
		try {
			// The selection is used exactly as given, so callers must escape any quoted values
			// themselves.
			cursormusic = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.AudioColumns._ID,
							MediaStore.Audio.AudioColumns.TITLE,
							MediaStore.Audio.AudioColumns.DISPLAY_NAME,
							MediaStore.Audio.AudioColumns.DURATION,
							MediaStore.Audio.AudioColumns.ARTIST,
							MediaStore.Audio.AudioColumns.DATA,
							MediaStore.Audio.AudioColumns.SIZE, }, selection,
					null, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC");
			// A null cursor or an empty result leaves the list empty rather than null.
			if (cursormusic == null) {
				Log.d("MediaStoreUtils", "The getMediaList cursor is null.");
			} else if (cursormusic.getCount() <= 0) {
				Log.d("MediaStoreUtils", "The getMediaList cursor count is 0.");
			} else {
				list = new ArrayList();

				while (cursormusic.moveToNext()) {
					MusicEntity m = new MusicEntity();
					m.id = cursormusic.getInt(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					m.title = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
					m.displayName = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
					m.duration = cursormusic.getInt(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
					m.size = cursormusic.getLong(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
					// durationText is filled for every row, but rows that fail isValidMedia are
					// not added to the list.
					m.durationText = formatDuration(m.duration);

					if (isValidMedia(m.duration, m.size)) {
						m.singer = cursormusic
								.getString(cursormusic
										.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
						m.artistKey = m.singer;
						m.path = cursormusic.getString(cursormusic
								.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
						list.add(m);
					}
				}
			}
		} catch (Exception e) {

			// After a failure, the rows read before it are still returned.
			Log.d("MediaStoreUtils", e.toString());

			AnalyticsFactory.create().reportError(context, "MediaStoreUtils",
					CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursormusic != null)
				cursormusic.close();
		}
		return list;

	}

	private static MusicEntity findFirstMedia(Context context, String selection) {
		Cursor cursormusic = null;
		MusicEntity m = null;
		try {
			// Unlike getMediaList, this reads no size, does not apply isValidMedia and uses only
			// the first row.
			cursormusic = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.AudioColumns._ID,
							MediaStore.Audio.AudioColumns.TITLE,
							MediaStore.Audio.AudioColumns.DISPLAY_NAME,
							MediaStore.Audio.AudioColumns.DURATION,
							MediaStore.Audio.AudioColumns.ARTIST,
							MediaStore.Audio.AudioColumns.DATA, }, selection,
					null, null);
			// Returns null when the cursor is null or has no rows.
			if (cursormusic == null) {
				Log.d("MediaStoreUtils", "The getMediaByName cursor is null.");
			} else if (cursormusic.getCount() <= 0) {
				Log.d("MediaStoreUtils",
						"The getMediaByName cursor count is 0.");
			} else {
				// From here on m is non-null, so a failure while reading the row returns a partly
				// filled entity rather than null.
				m = new MusicEntity();

				if (cursormusic.moveToNext()) {
					m = new MusicEntity();
					m.id = cursormusic.getInt(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					m.title = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
					m.displayName = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
					m.duration = cursormusic.getInt(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

					m.singer = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
					m.artistKey = m.singer;
					m.path = cursormusic.getString(cursormusic
							.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
				}
			}
		} catch (Exception e) {
			Log.d("MediaStoreUtils", e.toString());
			AnalyticsFactory.create().reportError(context, "MediaStoreUtils",
					CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursormusic != null)
				cursormusic.close();
		}
		return m;
	}
}
