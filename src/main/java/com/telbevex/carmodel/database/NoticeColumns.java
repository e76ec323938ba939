/*
 * Holds content URIs and the CREATE statement for the notice table, which TelbevexDatabaseHelper
 * creates once and keeps across upgrades.
 */
package com.telbevex.carmodel.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NoticeColumns implements BaseColumns {
	/** The content:// style URL for this table */
	public static final Uri contentUri = ProviderUris.buildContentUri("notice");
	public static final Uri contentDirUri = ProviderUris.buildDirUri("notice");
	public static final Uri contentItemUri = ProviderUris.buildItemUri("notice");

	/**
	 * The unique notice_id constraint rejects a second row with the same notice id, is_open starts
	 * at 0 for new rows, and LONG, matching no SQLite type keyword, gives sender_id numeric
	 * affinity.
	 */
	public static final StringBuilder createTableSql = new StringBuilder(
			"CREATE TABLE notice (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,notice_id INTERGER,type INTERGER,sender_id LONG,sender_name TEXT,sender_pic TEXT,title TEXT,content TEXT,send_time TEXT,is_open INTERGER DEFAULT 0,sort_type TEXT,data1 TEXT,data2 TEXT,data3 TEXT,constraint con_notice_unique_id unique(notice_id));");
}
