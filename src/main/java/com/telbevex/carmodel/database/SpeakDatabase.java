/*
 * Reads and writes speech-format rows through the content provider at
 * SpeakFormatColumns.contentUri, keyed by a type and a phone-style number. Every method is static
 * and takes the caller's Context, while getInstance hands out a single lazily built object.
 * Numbers pass through stripNonAlnum on every write, match and lookup, so the stored and searched
 * forms agree. Each failure is reported to analytics and swallowed, leaving an empty or false
 * result.
 */
package com.telbevex.carmodel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.DataHelper;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.List;

public final class SpeakDatabase {

	private SpeakDatabase() {
	}

	private static SpeakDatabase instance = null;
	/**
	 * Guards the first construction in getInstance, which checks instance again inside the lock so
	 * two threads cannot both create one.
	 */
	private static Object lock = new Object();
	/**
	 * Read once, when the class loads.
	 */
	private static Uri uri = SpeakFormatColumns.contentUri;

	public static SpeakDatabase getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SpeakDatabase();
				}
			}
		}
		return instance;
	}

	public static String getSpeakContent(Context context, int type,
			String divide, String number) {

		String result = "";
		Cursor c = null;
		try {
			c = context.getContentResolver()
					.query(uri,
							null,
							"type= ? and number= ?",
							new String[] { type + "",
									CommonUtil2.stripNonAlnum(number) },
							"_id desc");
			// Rows arrive newest _id first and each pass overwrites result, so the oldest matching
			// row wins: with ids 9 and 4 the text comes from id 4. With no match the result stays
			// the empty string.
			while (c.moveToNext()) {
				String left = c.getString(c
						.getColumnIndex("left_content"));
				String right = c.getString(c
						.getColumnIndex("right_content"));
				// The divider goes between the left and right content, so left "A", divide "-" and
				// right "B" give "A-B".
				result = left + divide + right;
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			try {
				c.close();
			} catch (Exception e) {
				AnalyticsFactory.create().reportError(
						VoiceApplication.getInstance(), "SpeakDataBase",
						CommonUtil2.stackTraceToString(e));
			}
		}
		return result;
	}

	public static List getSpeakRecords(Context context, int type) {
		DataHelper dataHelper = null;
		Cursor cursor = null;
		// Never null: the list is empty when no rows match or the query fails.
		List list = new ArrayList();

		try {
			cursor = context.getContentResolver().query(uri, null,
					"type= ?",
					new String[] { type + "" },
					"_id desc");
			// Each DataHelper takes all its columns from one row, newest row first.
			while (cursor != null && cursor.moveToNext()) {
				dataHelper = new DataHelper();
				dataHelper.type = cursor.getInt(cursor
						.getColumnIndex("type"));
				dataHelper.name = cursor.getString(cursor
						.getColumnIndex("name"));
				dataHelper.number = cursor.getString(cursor
						.getColumnIndex("number"));
				dataHelper.leftContent = cursor.getString(cursor
						.getColumnIndex("left_content"));
				dataHelper.rightContent = cursor.getString(cursor
						.getColumnIndex("right_content"));
				dataHelper.speakContent = cursor.getString(cursor
						.getColumnIndex("speak_content"));
				dataHelper.speakContent1 = cursor.getString(cursor
						.getColumnIndex("speak_content1"));
				list.add(dataHelper);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}

		return list;
	}

	public static void insertSpeak(Context context, int type, String name,
			String number, String leftContent, String rightContent,
			String speakContent) {
		// The number is stored in stripped form so later lookups can compare it directly.
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("name", name);
		values.put("number",
				CommonUtil2.stripNonAlnum(number));
		values.put("left_content", leftContent);
		values.put("right_content", rightContent);
		values.put("speak_content", speakContent);
		try {

			context.getContentResolver().insert(uri, values);

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Removes every row with this number, whatever its type.
	 */
	public static void deleteSpeakByNumber(Context context, String number) {
		try {

			// The number is matched after stripNonAlnum, as in insertSpeak and
			// updateSpeak.
			context.getContentResolver().delete(uri,
					"number= ?", new String[] { CommonUtil2.stripNonAlnum(number) });

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		}
	}

	public static boolean containsNumber(String number, int type,
			Context mContext) {
		boolean isEquals = false;
		try {
			// Loads every number of this type and compares the stripped input against them; they
			// match because insertSpeak stored them stripped.
			List numbers = getNumbers(mContext, type);
			if (numbers.contains(CommonUtil2.stripNonAlnum(number)))
				isEquals = true;
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		}
		return isEquals;
	}

	/**
	 * Numbers of one type, newest first; the list is empty if there are none or the query fails.
	 */
	private static List getNumbers(Context context, int type) {
		Cursor cursor = null;
		List list = new ArrayList();

		try {
			cursor = context.getContentResolver().query(uri, null,
					"type= ?",
					new String[] { type + "" },
					"_id desc");
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(cursor
						.getColumnIndex("number"));
				list.add(number);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}

		return list;
	}

	/**
	 * Updates every row with this number, whatever its type, and overwrites the type as well, so a
	 * row can move to another type. The number itself is not changed.
	 */
	public static void updateSpeak(Context context, int type, String name,
			String number, String leftContent, String rightContent,
			String speakContent) {
		try {

			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("name", name);
			values.put("left_content", leftContent);
			values.put("right_content", rightContent);
			values.put("speak_content", speakContent);

			context.getContentResolver().update(uri, values,
					"number = ?",
					new String[] { CommonUtil2.stripNonAlnum(number) });

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(
					VoiceApplication.getInstance(), "SpeakDataBase",
					CommonUtil2.stackTraceToString(e));
		}
	}
}
