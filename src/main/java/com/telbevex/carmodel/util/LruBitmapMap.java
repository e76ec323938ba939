package com.telbevex.carmodel.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap {
	LruBitmapMap() {
		// The true argument keeps entries in access order, so the eldest is the least recently
		// used.
		super(5, 0.75F, true);
	}

	// Moves the eldest entry to the soft cache once more than 10 are held.
	@Override
	protected final boolean removeEldestEntry(Map.Entry entry) {
		// Runs after each put; the 11th entry evicts the least recently used one.
		if (size() > 10) {
			BitmapCache.softCache.put((String) entry.getKey(),
					new SoftReference((Bitmap) entry.getValue()));
			return true;
		} else {
			return false;
		}
	}
}
