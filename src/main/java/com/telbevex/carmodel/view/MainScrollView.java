/*
 * Main-page ScrollView that reacts to every size change by marking itself and its first child for
 * layout and measuring itself again at exactly the new width and height. onLayout only passes
 * through to the superclass.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 主页面scrollview
 */
public class MainScrollView extends ScrollView {

	public MainScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cast needs a first child that is a LinearLayout. The EXACTLY specs pin the measured
		// size to w by h, for example 480 by 800 pixels.
		forceLayout();
		((LinearLayout) getChildAt(0)).forceLayout();
		measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}
}
