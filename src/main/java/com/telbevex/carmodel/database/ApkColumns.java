package com.telbevex.carmodel.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URIs and CREATE statement for the apk table in Telbevex.db.
 */
public final class ApkColumns implements BaseColumns {
	/** The content:// style URL for this table */
	public static final Uri contentUri = ProviderUris.buildContentUri("apk");
	public static final Uri contentDirUri = ProviderUris.buildDirUri("apk");
	public static final Uri contentItemUri = ProviderUris.buildItemUri("apk");

	/**
	 * The statement is run unchanged when the table is created and again on every upgrade, so any
	 * column added here reaches existing installs only by dropping the old table.
	 */
	public static final StringBuilder createTableSql = new StringBuilder(
			"CREATE TABLE apk (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,icon_url TEXT,title TEXT,info TEXT,apk_url TEXT,name TEXT,type INTEGER,version TEXT,size TEXT,image1_url TEXT,image2_url TEXT,origin TEXT,description TEXT,data1 TEXT,data2 TEXT,data3 TEXT);");
}
