package com.telbevex.carmodel.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling lyrics: the line being sung is drawn in the middle in the highlight style, the lines
 * before and after it above and below in the normal style. Times are the start of each line in
 * milliseconds, in the order of the lines.
 */
public class LyricView extends View {

	private List times = new ArrayList();
	private List lines = new ArrayList();
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int normalColor = Color.GRAY;
	private int highlightColor = Color.WHITE;
	private float normalTextSize = 24f;
	private float highlightTextSize = 28f;
	private Typeface typeface = Typeface.DEFAULT;
	private int rowSpacing = 20;
	private volatile int currentLine = 0;

	public LyricView(Context context) {
		super(context);
		applyStyle();
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}

	public LyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	public void setTimes(List times) {
		this.times = times == null ? new ArrayList() : times;
		currentLine = 0;
	}

	public void setLines(List lines) {
		this.lines = lines == null ? new ArrayList() : lines;
		currentLine = 0;
	}

	public void setNormalColor(int color) {
		normalColor = color;
	}

	public void setHighlightColor(int color) {
		highlightColor = color;
	}

	public void setNormalTextSize(float size) {
		normalTextSize = size;
	}

	public void setHighlightTextSize(float size) {
		highlightTextSize = size;
	}

	public void setLyricTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	/** Space between two lines, in pixels. */
	public void setRowSpacing(int spacing) {
		rowSpacing = spacing;
	}

	/** Puts the colours, sizes and typeface set before into the paints. */
	public void applyStyle() {
		normalPaint.setColor(normalColor);
		normalPaint.setTextSize(normalTextSize);
		normalPaint.setTypeface(typeface);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		highlightPaint.setColor(highlightColor);
		highlightPaint.setTextSize(highlightTextSize);
		highlightPaint.setTypeface(typeface);
		highlightPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Makes the last line that starts at or before the position the current one. */
	public void updateTime(int position) {
		List t = times;
		int line = 0;
		for (int i = 0; i < t.size(); i++) {
			if (((Integer) t.get(i)).intValue() <= position) {
				line = i;
			} else {
				break;
			}
		}
		currentLine = line;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		List l = lines;
		if (l.isEmpty()) {
			return;
		}
		int current = Math.min(currentLine, l.size() - 1);
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		canvas.drawText(String.valueOf(l.get(current)), x, y, highlightPaint);
		float step = normalTextSize + rowSpacing;
		float up = y - highlightTextSize / 2 - rowSpacing;
		for (int i = current - 1; i >= 0 && up > 0; i--, up -= step) {
			canvas.drawText(String.valueOf(l.get(i)), x, up, normalPaint);
		}
		float down = y + highlightTextSize / 2 + rowSpacing + normalTextSize / 2;
		for (int i = current + 1; i < l.size() && down < getHeight() + normalTextSize; i++, down += step) {
			canvas.drawText(String.valueOf(l.get(i)), x, down, normalPaint);
		}
	}
}
