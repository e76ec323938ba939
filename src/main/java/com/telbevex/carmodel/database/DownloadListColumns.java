/*
 * Holds content URIs and the CREATE statement for downloadlist, whose rows carry an apk URL and
 * path, an index, a state and read and total byte counts; TelbevexDatabaseHelper creates it, and
 * its upgrade leaves the table untouched.
 */
package com.telbevex.carmodel.database;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DownloadListColumns implements BaseColumns {
	/** The content:// style URL for this table */
	public static final Uri contentUri = ProviderUris.buildContentUri("downloadlist");
	public static final Uri contentDirUri = ProviderUris.buildDirUri("downloadlist");
	public static final Uri contentItemUri = ProviderUris.buildItemUri("downloadlist");

	public static final StringBuilder createTableSql = new StringBuilder(
			"CREATE TABLE downloadlist (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,icon_url TEXT,title TEXT,info TEXT,apk_url TEXT,apk_path TEXT,idx INTERGER,state INTERGER,read_bytes INTERGER,total_bytes INTERGER,data1 TEXT,data2 TEXT,data3 TEXT);");
}
