/*
 * Holds the content URIs for the commandhistory table and the CREATE statement that
 * TelbevexDatabaseHelper runs on create and on every upgrade.
 */
package com.telbevex.carmodel.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CommandHistoryColumns implements BaseColumns {
	/** The content:// style URL for this table */
	public static final Uri contentUri = ProviderUris.buildContentUri("commandhistory");
	public static final Uri contentDirUri = ProviderUris.buildDirUri("commandhistory");
	public static final Uri contentItemUri = ProviderUris.buildItemUri("commandhistory");

	/**
	 * SQLite gives any declared type containing INT integer affinity, so the INTERGER column gets
	 * integer affinity.
	 */
	public static final StringBuilder createTableSql = new StringBuilder(
			"CREATE TABLE commandhistory (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,command_text TEXT,command_time TEXT,command_type INTERGER,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT);");
}
