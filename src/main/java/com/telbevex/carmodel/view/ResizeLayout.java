package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the share screen; reports height changes, such as the soft keyboard opening, to its
 * listener as (new height, old height).
 */
public class ResizeLayout extends LinearLayout {
	private SizeChangeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnResizeListener(SizeChangeListener listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (old height 0) is no resize.
		if (this.resizeListener != null && oldh != 0 && h != oldh) {
			this.resizeListener.onSizeChanged(h, oldh);
		}
	}
}
