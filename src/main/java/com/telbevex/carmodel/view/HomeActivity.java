/*
 * Builds the home screen and shows the user's avatar cropped to rounded corners. The avatar comes
 * from the settings preference face, which holds either an index into AppConstants.emptyIdsTwo or
 * a file path. Any value that yields no bitmap is replaced by index 0, which is also saved back.
 * HomeScoreLoader is then started to fill in the score.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;

import java.io.File;

public class HomeActivity extends Activity {
	
	ImageView faceView;
	
	TextView nameView;
	TextView scoreView;
	
	private Context context;
	
	SharedPreferences prefs = null;
	
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		context = this;
		prefs = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		faceView = (ImageView) findViewById(R.id.option_face);
		nameView = (TextView) findViewById(R.id.nameView);
		scoreView = (TextView) findViewById(R.id.score);
		SharedPreferences sp = getSharedPreferences(AppConstants.settingsKey, MODE_PRIVATE);
		String faceImg = sp.getString("face", null);
		Bitmap face = null;
		// A value that parses as an int is an index. For example, 2 picks emptyIdsTwo[2] when the
		// array has at least 3 entries, while -1 or an index past the end leaves face null.
		if (FileUtils.isNonEmptyString(faceImg)) {
			try {
				int fav = Integer.parseInt(faceImg);
				if (fav < 0 || fav >= AppConstants.emptyIdsTwo.length) {
					face = null;
				} else {
					face = BitmapFactory.decodeResource(getResources(), AppConstants.emptyIdsTwo[fav]);
				}
			} catch (NumberFormatException e) {
				// A value that is not a number is treated as a file path and is decoded only if
				// that file exists.
				if (new File(faceImg).exists()) {
					face = BitmapFactory.decodeFile(faceImg);
				} else {
					face = null;
				}
			}
		}
		
		// Storing 0 means the next launch goes straight to the first built-in image.
		if (face == null) {
			sp.edit().putString("face", "0").commit();
			face = BitmapFactory.decodeResource(getResources(), AppConstants.emptyIdsTwo[0]);
		}
		
		Bitmap bitmap = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, face.getWidth(), face.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// 画圆角矩形作为遮罩，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
		canvas.drawRoundRect(rectF, 180.0F, 180.0F, paint);
		// SRC_IN keeps the face's pixels only where the rounded rectangle drawn just before is
		// opaque, so the mask must be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(face, rect, rect, paint);
		// The source is recycled after being copied into the masked bitmap, which now backs the
		// view.
		face.recycle();
		faceView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		new HomeScoreLoader(this).start();
	}
}
