/*
 * Result of a local-store lookup: the decoded bitmap and the path it came from.
 */
package com.telbevex.carmodel.util;

import android.graphics.Bitmap;

final class LocalImageResult {
  Bitmap bitmap;
  String localPath;
}
