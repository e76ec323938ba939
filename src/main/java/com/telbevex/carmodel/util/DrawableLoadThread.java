/*
 * Fetches one url's drawable on its own thread, stores it in the owner's shared cache and posts it
 * to the handler as message 0; when the fetch yields null, nothing is cached or posted, so no
 * callback follows.
 */
package com.telbevex.carmodel.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableLoadThread extends Thread {
	private final String url;
	private final Handler handler;
	final DrawableLoader owner;

	DrawableLoadThread(DrawableLoader drawableLoader, String s, Handler h) {
		super();
		owner = drawableLoader;
		url = s;
		handler = h;
	}

	@Override
	public final void run() {
		Drawable drawable = DrawableLoader.fetchDrawable(url);

		if (drawable != null) {
			owner.drawableCache.put(url, drawable);

			Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
		}
	}

}
