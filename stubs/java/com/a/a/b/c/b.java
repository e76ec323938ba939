// Stand-in for the obfuscated image loader's com.a.a.b.c.b (its rounded-corner displayer; the
// library is not served by any registry).
package com.a.a.b.c;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Shows a bitmap with its corners rounded to the given radius in pixels.
 */
public class b {
	private final int radius;

	public b(int radius) {
		this.radius = radius;
	}

	/** The bitmap with rounded corners (used by the loader); the bitmap itself for radius 0. */
	public Bitmap round(Bitmap bitmap) {
		if (radius <= 0) {
			return bitmap;
		}
		Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return rounded;
	}
}
