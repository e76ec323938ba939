/*
 * Receives a drawable once it has loaded, together with the url it came from.
 */
package com.telbevex.carmodel.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	void onDrawableLoaded(Drawable drawable, String url);
}
