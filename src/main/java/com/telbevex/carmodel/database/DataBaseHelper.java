/*
 * Opens the "telbeVex" SQLite database at schema version 3 and is the base for AppInfoDatabase and
 * BlackNumberDatabase, which share its file and tables. onCreate builds black_num, memo and
 * app_info with their full column sets, while onUpgrade brings older memo tables to the same
 * columns by adding the missing ones.
 */
package com.telbevex.carmodel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns the version 3 "telbeVex" database holding the black_num, memo and app_info tables.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	public SQLiteDatabase database;

	public DataBaseHelper(Context c) {
		super(c, "telbeVex", null, 3);

		database = null;
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DataBaseHelper", "onCreate");
		// unique(number) makes a second insert of the same number fail instead of adding a
		// duplicate.
		db.execSQL("CREATE TABLE black_num (id integer primary key autoincrement, name text, number text, unique(number));");

		// This memo column list already includes every column onUpgrade adds, so fresh installs
		// and upgraded ones end up with the same columns.
		StringBuffer strBuffer = new StringBuffer(0);
		strBuffer.append("create table memo(");
		strBuffer.append("id integer primary key autoincrement,");
		strBuffer.append("year integer,");
		strBuffer.append("month integer,");
		strBuffer.append("day integer,");
		strBuffer.append("hour integer,");
		strBuffer.append("minute integer,");
		strBuffer.append("memo_period_type text,");
		strBuffer.append("memo_period_value text,");
		strBuffer.append("enable integer,");
		strBuffer.append("last_remind_date text,");
		strBuffer.append("memo_content text,");
		strBuffer.append("memo_ring_name text,");
		strBuffer.append("memo_ring_uri text,");
		strBuffer.append("memo_type integer,");
		strBuffer.append("memo_remind_type integer,");
		strBuffer.append("memo_value text,");
		strBuffer.append("data1 text,");
		strBuffer.append("data2 text,");
		strBuffer.append("data3 text,");
		strBuffer.append("data4 integer,");
		strBuffer.append("data5 integer,");
		strBuffer.append("data6 integer");
		strBuffer.append(")");
		String sql = strBuffer.toString();
		db.execSQL(sql);

		strBuffer = new StringBuffer(0);
		strBuffer.append("create table app_info(");
		strBuffer.append("id integer primary key autoincrement,");
		strBuffer.append("app_name text,");
		strBuffer.append("package_name text,");
		strBuffer.append("app_name_pinyin text");
		strBuffer.append(")");
		sql = strBuffer.toString();
		db.execSQL(sql);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DataBaseHelper", "oldVersion = " + oldVersion);
		Log.d("DataBaseHelper", "newVersion = " + newVersion);
		// 版本升级同步数据库
		if (newVersion == 3) {
			// Coming from version 1 adds these four columns and then the seven below, eleven in
			// all; coming from version 2 adds only the seven, memo_remind_type and data1 to data6.
			if (oldVersion == 1) {
				// SQLite ignores the length in varchar(20) and gives these columns text affinity,
				// like the text columns onCreate declares.
				String sql = "ALTER TABLE memo ADD memo_ring_uri varchar(20)";
				db.execSQL(sql);
				sql = "ALTER TABLE memo ADD memo_ring_name varchar(20)";
				db.execSQL(sql);
				sql = "ALTER TABLE memo ADD memo_type integer";
				db.execSQL(sql);
				sql = "ALTER TABLE memo ADD memo_value varchar(20)";
				db.execSQL(sql);
			}
			String sql = "ALTER TABLE memo ADD memo_remind_type integer";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data1 varchar(20)";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data2 varchar(20)";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data3 varchar(20)";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data4 integer";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data5 integer";
			db.execSQL(sql);
			sql = "ALTER TABLE memo ADD data6 integer";
			db.execSQL(sql);
		}
	}
}
