// Stand-in for the obfuscated image loader's com.a.a.b.d_2 (its display options; the library is
// not served by any registry).
package com.a.a.b;

import com.a.a.b.c.b;

/**
 * How an image is shown; built by {@link e_2}.
 */
public class d_2 {
	int stubImage;
	int failImage;
	boolean cacheInMemory;
	b displayer;
}
