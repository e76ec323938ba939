/*
 * A process-wide singleton that serves drawables by url from a concurrent map, or starts a
 * DrawableLoadThread on a miss; that thread fills the map, and a DrawableHandler hands the result
 * to the caller's DrawableCallback later.
 */
package com.telbevex.carmodel.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DrawableLoader {

    private static DrawableLoader instance = new DrawableLoader();
    Map drawableCache = new ConcurrentHashMap();

    private DrawableLoader() {
    }

    public static DrawableLoader getInstance() {
        return instance;
    }

    /**
     * Returns the cached drawable at once; on a miss it returns null, and the callback fires later
     * on the calling thread's looper only if the fetch succeeds. Each miss starts a new thread, so
     * repeated calls for one url before it lands fetch it again.
     */
    public final Drawable loadDrawable(String url, DrawableCallback callback) {
        if (drawableCache.containsKey(url)) {
            Drawable drawable = (Drawable) drawableCache.get(url);
            if (drawable != null) {
                return drawable;
            }
        }

        DrawableLoadThread drawableloadThread = new DrawableLoadThread(this, url, new DrawableHandler(this, callback, url));
        drawableloadThread.start();

        return null;
    }

    /**
     * Returns null when the url is malformed or reading fails; the stack trace is printed and the
     * exception is not rethrown.
     */
    public static Drawable fetchDrawable(String imageUrl) {
        Drawable drawable = null;
        try {
            URL url = new URL(imageUrl);
            InputStream is = (InputStream) url.getContent();
            drawable = Drawable.createFromStream(is, null);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }
}
