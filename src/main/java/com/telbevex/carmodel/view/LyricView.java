/*
 * A TextView that draws a single lyric line, centred horizontally at 70% of its height. lyrics and
 * times are parallel lists: setCurrentTime picks the first entry whose time lies within 2000 of
 * the given position and requests a redraw. onDraw then draws that line with fillPaint, or a
 * placeholder text when no lyrics are set.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

public class LyricView extends TextView {

	private List lyrics = null;

	private List times = null;

	private float centerX = 0.0F;

	private float baseY = 0.0F;

	private float lineHeight = 0.0F;

	private Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int currentLine = 0;

	private Context context;

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LyricView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * For times 0, 5000 and 9000 and a position of 6500, entry 1 is chosen, since the gap to 5000
	 * is 1500. If no entry is within 2000, currentLine keeps its previous value. A null times list
	 * throws, and the error is caught and printed.
	 */
	public final void setCurrentTime(int currentPos) {
		try {
			for (int i = 0; i < times.size(); i++) {
				if((Math.abs(((Integer) times.get(i)).intValue() - currentPos)) <= 2000) {
					currentLine = i;
					Log.d("LyricView", "lrc = "
							+ (String) lyrics.get(currentLine));
					// postInvalidate allows this method to be called from a thread other than the
					// UI thread.
					postInvalidate();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint outline = outlinePaint;
		Paint fill = fillPaint;
		try {
			outline.setTextAlign(android.graphics.Paint.Align.CENTER);
			fill.setTextAlign(android.graphics.Paint.Align.CENTER);
			// Null lyrics raise a NullPointerException, which is caught so a placeholder
			// is drawn instead. The paints are created with the view, so that drawText has a
			// paint to use.
			canvas.drawText((String) lyrics.get(currentLine), centerX, baseY, fill);
		} catch (NullPointerException e) {
			String preparing = "正在准备歌词";
			canvas.drawText(preparing, centerX, baseY, fill);
		} catch (Exception e) {

		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// For a 400 by 100 view, text is centred at x 200 with its baseline at y 70.
		centerX = (float) w * 0.5F;
		lineHeight = h;
		baseY = (float) h * 0.7F;
	}

}
