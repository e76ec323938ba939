/*
 * Groups a query's URI, projection, selection, arguments and sort order.
 */
package com.telbevex.carmodel.database;

import android.net.Uri;

final class QueryParams {
	Uri uri;
	String[] projection;
	String selection;
	String[] selectionArgs;
	String sortOrder;
}
