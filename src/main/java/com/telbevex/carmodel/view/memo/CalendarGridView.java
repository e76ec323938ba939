package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that records where a touch went down and tests for a horizontal move of more than
 * 120px, the same distance the activity uses for a fling.
 */
public class CalendarGridView extends GridView {
	
	private float downX;
	
	public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Kept so that the later MOVE and UP events in the same gesture can be compared with
			// the start point.
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if(downX-ev.getX()>120){
			}else if(ev.getX()-downX>120){
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

}
