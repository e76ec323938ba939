// Stand-in for the obfuscated image loader's com.a.a.b.e_2 (its display options builder; the
// library is not served by any registry).
package com.a.a.b;

import com.a.a.b.c.b;

/**
 * Builds the display options.
 */
public class e_2 {
	private final d_2 options = new d_2();

	/** The image shown while loading. */
	public e_2 a(int resId) {
		options.stubImage = resId;
		return this;
	}

	/** The image shown when the uri is empty or the image cannot be loaded. */
	public e_2 b(int resId) {
		options.failImage = resId;
		return this;
	}

	/** Keeps loaded images in memory. */
	public e_2 b() {
		options.cacheInMemory = true;
		return this;
	}

	/** Disc caching: the loader only reads local files, which are on disc already. */
	public e_2 d() {
		return this;
	}

	public e_2 a(b displayer) {
		options.displayer = displayer;
		return this;
	}

	public d_2 g() {
		return options;
	}
}
