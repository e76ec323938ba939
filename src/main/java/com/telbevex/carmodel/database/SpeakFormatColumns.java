package com.telbevex.carmodel.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Holds content URIs and the CREATE statement for speakformat, whose rows pair a name and type
 * with left and right content, a number and spoken text; TelbevexDatabaseHelper drops and rebuilds
 * it when upgrading to version 7.
 */
public final class SpeakFormatColumns implements BaseColumns {
	/** The content:// style URL for this table */
	public static final Uri contentUri = ProviderUris.buildContentUri("speakformat");
	public static final Uri contentDirUri = ProviderUris.buildDirUri("speakformat");
	public static final Uri contentItemUri = ProviderUris.buildItemUri("speakformat");

	public static final StringBuilder createTableSql = new StringBuilder(
			"CREATE TABLE speakformat (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT,type INTERGER,left_content TEXT,right_content TEXT,number TEXT,speak_content TEXT,speak_content1 TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT);");
}
