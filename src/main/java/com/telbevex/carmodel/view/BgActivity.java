/*
 * Decodes an image file into a bitmap fitted to the screen and shows it as the background of a
 * preview image view. onCreate stores the display size and status bar height in static fields,
 * decodes the "path" extra with decodeScaled, and keeps the bitmap so onDestroy can recycle it.
 * decodeScaled center-crops elongated images to the screen's aspect ratio and stretches the rest
 * to the screen minus margins before trimming the edges. loadBackgroundBitmap runs the same decode
 * and overwrites the shared static size that later decodes read.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;

import java.io.File;
import java.io.IOException;

public class BgActivity extends Activity {

	/**
	 * These are static, so every instance and the static loader share the last size set, and
	 * decodeScaled divides by these values.
	 */
	private static float screenWidth = 0.0F;
	private static float screenHeight = 0.0F;
	private static float statusBarHeight = 0.0F;
	private static float imageMargin = 0.0F;
	/**
	 * This is 50 scaled by the screen's height/width ratio, e.g. 800/480*50 ≈ 83.3 on a 480x800
	 * screen.
	 */
	private static float scaledMargin = 0.0F;
	private static float dstWidth;
	private static float dstHeight;

	Context context;
	String imagePath;
	private Bitmap bitmap;


	private static Bitmap decodeScaled(String paramString) {
		BitmapFactory.Options localOptions = new BitmapFactory.Options();
		localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		localOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paramString, localOptions);

		Bitmap src = null;
		scaledMargin = (screenHeight * 1.0F / screenWidth )* 50.0F;
		imageMargin = 50.0F;
		Log.d("msg", "outWidth:" + localOptions.outWidth + "==outHeight:" + localOptions.outHeight);

		if ((localOptions.outWidth <= screenWidth)
				&& (localOptions.outHeight <= screenHeight))
			src = BitmapFactory.decodeFile(paramString);
		else {
			int rotation = readRotation(paramString);

			// The larger overshoot ratio, truncated, becomes the sample size: a 1920x2560 file on
			// 480x800 gives max(4, 3.2) = 4, while a ratio of 1.5 truncates to 1.
			float b = Math.max(localOptions.outWidth / screenWidth,
					localOptions.outHeight / screenHeight);
			localOptions.inJustDecodeBounds = false;
			localOptions.inSampleSize = (int)b;
			src = BitmapFactory.decodeFile(paramString, localOptions);
			if (src == null)
				return null;

			if (rotation > 0) {
				Matrix localMatrix = new Matrix();
				localMatrix.setRotate(rotation);
				src = Bitmap.createBitmap(src, 0, 0, localOptions.outWidth,
						localOptions.outHeight, localMatrix, true);
			}
			Log.d("msg", "width:" + src.getWidth() + "==height:" + src.getHeight());

		}

		if (src == null)
			return null;
		// i becomes 1 (crop) when the image is more elongated than the screen along its own long
		// side. On 480x800, a 400x1000 image has 2.5 > 1.67 and crops, while 480x600 has 1.25 <
		// 1.67 and stretches. Every landscape image crops there, since its ratio exceeds 0.6.
		int i = 0;
		float f3 = src.getWidth();
		float f4 = src.getHeight();
		if (f3 > f4) {
			float f5 = f3 / f4;
			float f6 = screenWidth / (screenHeight);
			if (f5 > f6)
				i = 1;
			else
				i = 0;
		} else {
			float f7 = f4 / f3;
			float f8 = (screenHeight) / screenWidth;
			if (f7 > f8)
				i = 1;
			else
				i = 0;
		}
		if (i != 0) {
			Matrix localMatrix = new Matrix();
			// This is a uniform fit within the screen minus 50 px per axis: 1000x400 gives
			// min(430/1000, 750/400) = 0.43, so 430x172.
			if ((src.getWidth() >= screenWidth) || (src.getHeight() >= screenHeight)) {
				float f10 = screenWidth - 50.0F;
				float f11 = screenHeight - 50.0F;
				float f12 = Math.min(f10 / src.getWidth(),
						f11 / src.getHeight());
				localMatrix.postScale(f12, f12);
				src = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
						src.getHeight(), localMatrix, true);
			}
			float f13 = 0.0F;
			float f14 = 0.0F;
			float f15 = 0.0F;
			float f16 = 0.0F;
			// The full short side is kept and a centered window of the screen's aspect is cut:
			// 172*480/800 = 103.2 wide at x = (430 - 103.2)/2, truncated to a 103x172 crop at x
			// 163.
			if (src.getWidth() >= src.getHeight()) {
				f13 = src.getHeight();
				f14 = src.getHeight() * screenWidth / screenHeight;
				f15 = (src.getWidth() - f14) / 2.0F;
				f16 = 0.0F;
			}

			else {
				f14 = src.getWidth();
				f13 = src.getWidth() * screenHeight / screenWidth;
				f15 = 0.0F;
				f16 = (src.getHeight() - f13) / 2.0F;
			}
			src = Bitmap.createBitmap(src, (int)f15, (int)f16, (int)f14, (int)f13);
		} else {
			// Each axis is scaled independently, e.g. to 430 x 716.7 on 480x800, so the image's
			// aspect ratio is not kept.
			dstWidth = (screenWidth - imageMargin);
			dstHeight = (screenHeight - scaledMargin);

			Matrix localMatrix = new Matrix();
			localMatrix.postScale(dstWidth / src.getWidth(),
					dstHeight / src.getHeight());
			Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), localMatrix, true);

			Log.d("msg", "dst_width:" + dstWidth + "==dst_height:" + dstHeight);

			// The crop starts at half of each margin and is clamped inside bmp: a 430 px wide
			// bitmap with a 25 px offset gets a width of 405 instead of 480.
			float f15 = imageMargin / 2.0F;
			float f16 = scaledMargin / 2.0F;
			float f17 = screenWidth;
			float f18 = screenHeight - (statusBarHeight * 3.0F);
			if (f17 + f15 > bmp.getWidth()) {
				f17 = bmp.getWidth() - f15;
			}

			if (f18 + f16 > bmp.getHeight()) {
				f18 = bmp.getHeight() - f16;
			}

			src = Bitmap.createBitmap(bmp, (int)f15, (int)f16, (int)f17, (int)f18);
		}
		return src;
	}

	/**
	 * Returns null when no file exists at the path.
	 */
	public static Bitmap loadBackgroundBitmap(String paramString, int paramInt1, int paramInt2)
	{
		if (new File(paramString).exists()) {
			screenWidth = paramInt1;
			screenHeight = paramInt2;

			Bitmap paramString_Bmp = decodeScaled(paramString);
			return paramString_Bmp;
		}

		return null;
	}

	/**
	 * EXIF orientations 6, 8 and 3 give 90, 270 and 180 degrees; orientation 1, any other code, a
	 * missing tag (default 0) or an IOException gives 0.
	 */
	private static int readRotation(String paramString)
	{
		int i = 0;
		try {
			ExifInterface localExifInterface = new ExifInterface(
					paramString);
			switch (localExifInterface.getAttributeInt("Orientation", 0)) {
			case 1:
			default:
				break;
			case 6:
				i = 90;
				break;
			case 8:
				i = 270;
				break;
			case 3:
				i = 180;
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_activity);
		context = this;


		//display
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		Rect rect = new Rect();
		Window localWindow = getWindow();
		localWindow.getDecorView().getWindowVisibleDisplayFrame(rect);
		statusBarHeight = rect.top;



		MMImageButton backBtn = (MMImageButton)findViewById(R.id.main_left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setText(R.string.back);
		backBtn.setOnClickListener(new FinishClickListener(this));



		ImageView imageView1 = ((ImageView)findViewById(R.id.menu_image));
		imageView1.setVisibility(View.GONE);

		TextView textView1 = ((TextView)findViewById(R.id.tips));
		textView1.setText("聊天背景");

		MMImageButton btn = (MMImageButton)findViewById(R.id.main_right_btn);
		btn.setVisibility(View.VISIBLE);
		btn.setText(R.string.main_background_set);
		btn.setOnClickListener(new BackgroundSaveListener(this));



		ImageView imageView = (ImageView)this.findViewById(R.id.main_background_set_show_image);
		imagePath = getIntent().getStringExtra("path");

		bitmap = decodeScaled(imagePath);

		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}

	@Override
	protected void onDestroy() {
		// The check skips a null decode result and a bitmap that is already recycled.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

}
