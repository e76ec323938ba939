package com.telbevex.carmodel.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.telbevex.carmodel.common.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what an activity shows as temp.png in the app's storage folder, the picture the share
 * dialog attaches.
 */
public final class ScreenShot {

	public static void captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File(AppConstants.appStoragePath);
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, "temp.png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Log.d("ScreenShot", "screen not saved: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					// nothing left to save
				}
			}
			bitmap.recycle();
		}
	}
}
