// Stand-in for the obfuscated image loader's com.a.a.b.f_2 (the loader; the library is not served
// by any registry).
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Shows images in image views. Only local images (a file path or a file:// uri) can be loaded
 * here; any other uri, or an image that cannot be decoded, shows the options' failure image.
 */
public class f_2 {
	private static final f_2 INSTANCE = new f_2();

	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static f_2 a() {
		return INSTANCE;
	}

	public void b(String uri, ImageView view, d_2 options) {
		if (options.stubImage != 0) {
			view.setImageResource(options.stubImage);
		}
		String path = uri == null ? null : uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri.startsWith("/") ? uri : null;
		Bitmap bitmap = path == null ? null : memory.get(path);
		if (bitmap == null && path != null) {
			bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null && options.cacheInMemory) {
				memory.put(path, bitmap);
			}
		}
		if (bitmap != null) {
			view.setImageBitmap(options.displayer != null ? options.displayer.round(bitmap) : bitmap);
		} else if (options.failImage != 0) {
			view.setImageResource(options.failImage);
		}
	}
}
