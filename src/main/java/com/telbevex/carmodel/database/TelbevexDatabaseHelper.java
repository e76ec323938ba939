/*
 * Creates the Telbevex.db tables from the CREATE statements held by the *Columns classes and
 * rebuilds some of them on upgrade.
 */
package com.telbevex.carmodel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Owns Telbevex.db at version 7 and creates its five tables on first use.
 */
public final class TelbevexDatabaseHelper extends SQLiteOpenHelper {

	public TelbevexDatabaseHelper(Context c) {
		super(c, "Telbevex.db", null, 7);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.e("TelbevexDatabaseHelper", "TelbevexDatabaseHelper onCreate");
		db.execSQL(NoticeColumns.createTableSql.toString());
		db.execSQL(DownloadListColumns.createTableSql.toString());
		db.execSQL(ApkColumns.createTableSql.toString());
		db.execSQL(CommandHistoryColumns.createTableSql.toString());
		db.execSQL(SpeakFormatColumns.createTableSql.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		Log.e("TelbevexDatabaseHelper", "TelbevexDatabaseHelper onUpgrade");
		// Every upgrade, from any old version, drops apk and commandhistory with their rows and
		// recreates them empty, while notice and downloadlist keep their data.
		db.execSQL("DROP TABLE IF EXISTS apk");
		db.execSQL(ApkColumns.createTableSql.toString());
		
		db.execSQL("DROP TABLE IF EXISTS commandhistory");
		db.execSQL(CommandHistoryColumns.createTableSql.toString());
		
		// speakformat is rebuilt only when the target is 7; the constructor opens version 7, so an
		// upgrade through this helper always takes this branch.
		if (newV == 7) {
			db.execSQL("DROP TABLE IF EXISTS speakformat");
			db.execSQL(SpeakFormatColumns.createTableSql.toString());
		}
	}
}
