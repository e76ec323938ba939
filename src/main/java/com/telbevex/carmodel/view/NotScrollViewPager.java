package com.telbevex.carmodel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe handling depends on scrollEnabled.
 */
public class NotScrollViewPager extends ViewPager {
	/**
	 * Never assigned here, so it stays false and both touch methods return false; pages change
	 * only from code.
	 */
	private boolean scrollEnabled;

	public NotScrollViewPager(Context paramContext) {
		super(paramContext);
	}

	public NotScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if(!scrollEnabled)
			return false;
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		if(!scrollEnabled)
			return false;
		return super.onTouchEvent(paramMotionEvent);
	}
}
