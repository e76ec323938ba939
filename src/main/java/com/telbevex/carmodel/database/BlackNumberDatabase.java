/*
 * Manages the black_num table of name and number pairs. open() must be called first: it stores a
 * writable handle in database3, which every query, insert, update and delete uses, so calling them
 * before open() or after close() throws NullPointerException. Returned cursors come straight from
 * SQLiteDatabase.query and are left for the caller to close.
 */
package com.telbevex.carmodel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class BlackNumberDatabase extends DataBaseHelper {

	/**
	 * Null until open() and again after close().
	 */
	private SQLiteDatabase database3 = null;

	public BlackNumberDatabase(Context c) {
		super(c);
	}

	/**
	 * Stores number and name in their columns. Returns the count of rows whose number equalled
	 * oldnumber.
	 */
	public final int updateNumber(String number, String name, String oldnumber) {
		ContentValues cv = new ContentValues(0);
		cv.put("number", number);
		cv.put("name", name);
		String[] whereArgs = new String[1];
		whereArgs[0] = oldnumber;
		String whereClause = "number = ?";
		return database3.update("black_num", cv, whereClause, whereArgs);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails, for example when the number already
	 * exists, because black_num declares number unique.
	 */
	public final long insertBlackNumber(String name, String number) {
		System.out.println("------save name := " + name + " number := " + number
				+ "");
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", name);
		initialValues.put("number", number);
		return database3.insert("black_num", null, initialValues);
	}

	public final BlackNumberDatabase open() {
		database3 = getWritableDatabase();
		return this;
	}

	/**
	 * The number is bound as an argument rather than joined into the SQL text; a number that is
	 * not present deletes nothing.
	 */
	public final void deleteNumber(String number) {
		String sql = "delete from black_num where number = ?;";
		database3.execSQL(sql, new Object[] { number });
	}

	public final Cursor queryNamesAndNumbers() {
		String columns[] = null;
		columns = new String[2];
		columns[0] = "name";
		columns[1] = "number";
		return database3.query("black_num", columns, null, null, null, null,
				null);
	}

	public final Cursor queryNumbers() {
		String columns[] = null;
		columns = new String[1];
		columns[0] = "number";
		return database3.query("black_num", columns, null, null, null, null,
				null);
	}

	// insertBlackNumber, queryNamesAndNumbers and deleteNumber under the names some callers use.

	public final void add(String name, String number) {
		insertBlackNumber(name, number);
	}

	public final Cursor queryAll() {
		return queryNamesAndNumbers();
	}

	public final void remove(String number) {
		deleteNumber(number);
	}

	@Override
	public final synchronized void close() {
		super.close();
		if (database3 != null) {
			database3.close();
			database3 = null;
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
