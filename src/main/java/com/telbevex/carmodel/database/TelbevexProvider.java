package com.telbevex.carmodel.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The provider for the com.britezo.database.provider authority (ProviderUris): each table of
 * Telbevex.db by content://&lt;authority&gt;/&lt;table&gt; and one row by &lt;table&gt;/&lt;_id&gt;.
 * Every change is told to the table's observers.
 */
public final class TelbevexProvider extends ContentProvider {

	private static final String[] tables = { "notice", "downloadlist", "apk", "commandhistory",
			"speakformat" };
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		for (int i = 0; i < tables.length; i++) {
			matcher.addURI("com.britezo.database.provider", tables[i], i * 2);
			matcher.addURI("com.britezo.database.provider", tables[i] + "/#", i * 2 + 1);
		}
	}

	private TelbevexDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new TelbevexDatabaseHelper(getContext());
		return true;
	}

	private static int match(Uri uri) {
		int code = matcher.match(uri);
		if (code < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	/** The selection, narrowed to the row when the URI names one; the id goes in as a value. */
	private static String where(int code, String selection) {
		if (code % 2 == 0) {
			return selection;
		}
		return selection == null || selection.length() == 0 ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private static String[] whereArgs(int code, Uri uri, String[] selectionArgs) {
		if (code % 2 == 0) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	private void changed(int code) {
		getContext().getContentResolver().notifyChange(ProviderUris.buildContentUri(tables[code / 2]), null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int code = match(uri);
		Cursor cursor = helper.getReadableDatabase().query(tables[code / 2], projection,
				where(code, selection), whereArgs(code, uri, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), ProviderUris.buildContentUri(tables[code / 2]));
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		int code = match(uri);
		return (code % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + tables[code / 2];
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert(tables[code / 2], null, values);
		if (id < 0) {
			return null;
		}
		changed(code);
		return ContentUris.withAppendedId(ProviderUris.buildContentUri(tables[code / 2]), id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().delete(tables[code / 2], where(code, selection),
				whereArgs(code, uri, selectionArgs));
		changed(code);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().update(tables[code / 2], values,
				where(code, selection), whereArgs(code, uri, selectionArgs));
		changed(code);
		return count;
	}
}
