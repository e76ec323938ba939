/*
 * Result of saving an image: its file path plus either the database row id or the provider uri.
 */
package com.telbevex.carmodel.util;

import android.net.Uri;

final class SavedImageResult {
  String localPath;
  long rowId;
  Uri uri;
}
