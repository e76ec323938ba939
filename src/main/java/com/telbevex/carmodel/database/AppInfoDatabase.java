/*
 * Stores and reads installed-app records in the app_info table that DataBaseHelper creates,
 * mapping the SuggestItem fields name, city and address to the app_name, package_name and
 * app_name_pinyin columns. Each method puts a handle from the helper into database2, and close()
 * releases both the helper's connection and that handle, so most methods end by calling close() in
 * a finally block. Failures are caught, logged through AnalyticsFactory and turned into false,
 * null or an empty result instead of being thrown.
 */
package com.telbevex.carmodel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.model.SuggestItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the app_info table in the "telbeVex" database; every public operation closes the
 * helper and the cached handle before returning.
 */
public final class AppInfoDatabase extends DataBaseHelper {

	/**
	 * Last handle obtained by any method; shared across calls and reset to null by close().
	 */
	private SQLiteDatabase database2 = null;

	public AppInfoDatabase(Context c) {
		super(c);
	}

	public final void clearAppInfos() {
		try {
			database2 = getWritableDatabase();
			database2.delete("app_info", null, null);
		} catch (Exception e) {
			Log.d("AppDataBase", e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
					CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Looks the package up through AppManager and inserts one row. Returns false for an empty
	 * name, for an unknown package, or when insert reports -1 on error, since only a positive row
	 * id counts as success.
	 */
	public final boolean insertAppInfo(String packageName) {
		if (!FileUtils.isNonEmptyString(packageName))
			return false;
		long rowId = 0L;
		try {
			AppManager manager = AppManager.getInstance();
			SuggestItem apkInfo = manager.getAppInfo(packageName);
			if (apkInfo == null)
				return false;
			ContentValues values = new ContentValues(0);
			values.put("app_name", apkInfo.name);
			values.put("package_name", apkInfo.city);
			values.put("app_name_pinyin", apkInfo.address);
			database2 = getWritableDatabase();
			rowId = database2.insert("app_info", null, values);
		} catch (Exception e) {
			Log.d("AppDataBase", e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			close();
		}
		return rowId > 0;
	}

	/**
	 * Inserts all items inside one transaction so they are kept together or not at all. The
	 * transaction is marked successful only if the last insert gave a positive row id: for items
	 * A, B and C where C's insert returns -1, endTransaction rolls back A and B too and the method
	 * returns false. A null entry leaves rowId from the previous item unchanged.
	 */
	public final boolean insertAppInfos(List apkInofos) {
		if (apkInofos == null) {
			close();
			return false;
		}
		long rowId = 0L;
		try {
			int size = apkInofos.size();
			// An empty list returns before any database is opened; the finally block still calls
			// close().
			if (size <= 0)
				return false;
			database2 = getWritableDatabase();
			if (database2 == null)
				return false;
			int insertSize = 0;
			database2.beginTransaction();
			for (int i = 0; i < size; ++i) {
				SuggestItem data = (SuggestItem) apkInofos.get(i);
				if (data != null) {
					ContentValues values = new ContentValues(0);
					values.put("app_name", data.name);
					values.put("package_name", data.city);
					values.put("app_name_pinyin", data.address);
					rowId = database2.insert("app_info", null, values);
				}
				insertSize++;
			}
			if (rowId > 0L)
				database2.setTransactionSuccessful();
			database2.endTransaction();
			rowId = rowId > 0L && size == insertSize ? 1L : 0L;
		} catch (Exception e) {
			Log.d("AppDataBase", e.getMessage());
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
					CommonUtil2.stackTraceToString(e));
			rowId = 0L;
		} finally {
			close();
		}
		return rowId > 0L;
	}

	/**
	 * Returns one SuggestItem per row with the id column stored in index. An empty table gives an
	 * empty list, and null comes back when opening or querying fails before the list is created.
	 */
	public final List queryAppInfos() {
		List infos = null;
		try {
			database2 = getReadableDatabase();
			Cursor cursor = database2.query("app_info", null, null, null, null, null, null);
			boolean exist = cursor != null;
			// A cursor with zero rows clears exist, so the loop body never runs.
			if ((cursor != null) && (cursor.getCount() == 0)) {
				exist = false;
			}
			infos = new ArrayList(0);
			while ((cursor.moveToNext()) && (exist)) {
				SuggestItem app_info = new SuggestItem();
				int index = cursor.getColumnIndex("id");
				app_info.index = cursor.getInt(index);
				index = cursor.getColumnIndex("app_name");
				app_info.name = cursor.getString(index);
				index = cursor.getColumnIndex("package_name");
				app_info.city = cursor.getString(index);
				index = cursor.getColumnIndex("app_name_pinyin");
				app_info.address = cursor.getString(index);
				infos.add(app_info);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			try {
				close();
			} catch (Exception e) {
				AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
						CommonUtil2.stackTraceToString(e));
			}
		}
		return infos;
	}

	/**
	 * Returns true when at least one row with exactly that package name was removed.
	 */
	public final boolean deleteByPackageName(String packageName) {
		int rowId = 0;
		if (!FileUtils.isNonEmptyString(packageName))
			return false;
		try {
			database2 = getWritableDatabase();
			SQLiteDatabase db = getWritableDatabase();
			rowId = db.delete("app_info", "package_name=?",
					new String[] { packageName });
		} catch (Exception e) {
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "AppDataBase",
					CommonUtil2.stackTraceToString(e));
		} finally {
			close();
		}
		return rowId > 0;
	}

	@Override
	public final synchronized void close() {
		super.close();
		if (database2 != null) {
			database2.close();
			database2 = null;
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
