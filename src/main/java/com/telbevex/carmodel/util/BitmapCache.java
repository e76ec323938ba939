/*
 * Two-level bitmap cache keyed by name. put stores into an access-ordered map, which moves its
 * eldest entry into softCache as a SoftReference once it holds more than ten. get checks the
 * strong map first, then the soft map.
 */
package com.telbevex.carmodel.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache {
	private static final HashMap memoryCache = new LruBitmapMap();

	final static ConcurrentHashMap softCache = new ConcurrentHashMap(5);

	public static Bitmap get(String name) {
		synchronized (memoryCache) {
			Bitmap bitmap = (Bitmap) memoryCache.get(name);
			if (bitmap != null) {
				memoryCache.remove(name);
				memoryCache.put(name, bitmap);
				return bitmap;
			}
		}
		// The soft map is read outside the memoryCache lock. A hit here is returned but not moved
		// back into memoryCache, and an entry the collector has cleared is dropped.
		SoftReference sbitmap = (SoftReference) softCache
				.get(name);
		if (sbitmap != null) {
			Bitmap bitmap = (Bitmap) sbitmap.get();
			if (bitmap != null) {
				return bitmap;
			}
			softCache.remove(name);
		}
		return null;
	}

	public static void clear() {
		synchronized (memoryCache) {
			if (memoryCache != null) {
				memoryCache.clear();
			}
		}
	}

	public static void put(String name, Bitmap bitmap) {
		synchronized (memoryCache) {
			if (memoryCache != null) {
				memoryCache.put(name, bitmap);
			}
		}
	}
}
