/*
 * A plain View created from XML whose onTouchEvent hands each event to View's own handling, so it
 * behaves like a base View.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InterceptTouchEventLayout extends View {
	
	public InterceptTouchEventLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	
}
