/*
 * Loads one ImageRequest off the calling thread by trying the local store first and then the url
 * itself, saving a freshly fetched bitmap locally. The result goes back to the owner as message 1
 * on its handler, which updates the view and starts the next queued request.
 */
package com.telbevex.carmodel.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

final class LoadImageThread extends Thread {
  private ImageRequest request;
  final UrlImageLoader owner;

  public LoadImageThread(UrlImageLoader paramUrlImageLoader, ImageRequest paramImageRequest) {
    super();
    this.owner = paramUrlImageLoader;
    this.request = paramImageRequest;
  }

  @Override
  public final void run() {
    Bitmap bitmap = null;
    Log.d("UrlImageLoader", "-- Load image: " + request.url);
    try {
      LocalImageResult result = UrlImageLoader.queryLocalImage(owner.context, request.url, owner.contentUri);
      if (result.bitmap == null) {
        // Not stored locally yet: load it from its url
        bitmap = UrlImageLoader.loadBitmapFile(request.url);
        if (bitmap != null) {
          SavedImageResult saveResult = UrlImageLoader.saveImage(owner.context, request.url, bitmap, owner.contentUri, owner.subDirectory, owner.shouldSaveLocal);
          if (saveResult.localPath != null) {
            request.localPath = saveResult.localPath;
            // Content observers of the url are notified only after a new local copy exists and the
            // request asked for it.
            if (request.notifyResolver) {
              owner.context.getContentResolver().notifyChange(Uri.parse(request.url), null);
            }
          }
        }
      } else {
        bitmap = result.bitmap;
        if (result.localPath != null) {
          request.localPath = result.localPath;
        }
      }
    } catch (OutOfMemoryError e) {
      Log.d("UrlImageLoader", "Load image OutOfMemoryError", e);
      // After an out-of-memory error a collection is requested, the bitmap stays null and the
      // request still completes.
      System.gc();
    } catch (IOException e) {
    } catch (Exception e) {
      Log.w("UrlImageLoader", "Load image error", e);
    }
    // The message is sent after success and after every caught failure, so the owner's running
    // count drops and a pending request can start.
    request.bitmap = bitmap;
    Message msg = owner.messageHandler.obtainMessage(1, request);
    msg.sendToTarget();
  }
}
