/*
 * Hands a loaded drawable to its callback on the looper of the thread that built the handler,
 * taking the drawable from the message's obj and pairing it with the stored url.
 */
package com.telbevex.carmodel.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler {
  private final DrawableCallback callback;
  private final String url;
  final DrawableLoader owner;
  
  DrawableHandler(DrawableLoader drawableLoader, DrawableCallback drawableCallback, String s) {
  	super();
  	owner = drawableLoader;
  	callback = drawableCallback;
  	url = s;
  }

  @Override
  public final void handleMessage(Message message) {
    callback.onDrawableLoaded((Drawable) message.obj, url);
  }
}
