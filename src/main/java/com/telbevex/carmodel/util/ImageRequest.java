/*
 * Carries one image load from request to result: the url goes in, the worker thread fills in the
 * bitmap and local path, and an optional web view callback can be attached. Two requests are equal
 * when their urls match, which lets the pending queue drop duplicates.
 */
package com.telbevex.carmodel.util;

import android.graphics.Bitmap;

final class ImageRequest {
  WebViewCallback callback;
  String url;
  boolean notifyResolver;
  Bitmap bitmap;
  String localPath;

  public ImageRequest(String url) {
    this.url = url;
    notifyResolver = false;
  }

  @Override
  public final boolean equals(Object paramObject) {
    boolean result = true;
    if (this == paramObject) return true;
    if (paramObject == null) return false;
    if (getClass() != paramObject.getClass()) return false;

    ImageRequest target = (ImageRequest) paramObject;

    if (url == null) {
      if (target.url != null) return false;
    } else if (!url.equals(target.url)) {
      return false;
    }

    return result;
  }

  
}
