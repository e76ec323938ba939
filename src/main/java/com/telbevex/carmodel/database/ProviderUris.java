/*
 * Turns a table name into base, directory and item URIs under one fixed authority; each *Columns
 * class calls all three for its table in static fields.
 */
package com.telbevex.carmodel.database;

import android.net.Uri;

/**
 * Builds content URIs for the com.britezo.database.provider authority.
 */
public final class ProviderUris {

	// content://<authority>/<table>
	static Uri buildContentUri(String table) {
		return Uri.parse("content://com.britezo.database.provider/" + table);
	}

	// content://<authority>/<table>/
	static Uri buildDirUri(String table) {
		return Uri.parse("content://com.britezo.database.provider/" + table + "/");
	}

	// content://<authority>/<table>/#
	static Uri buildItemUri(String table) {
		return Uri.parse("content://com.britezo.database.provider/" + table + "/#");
	}

}
