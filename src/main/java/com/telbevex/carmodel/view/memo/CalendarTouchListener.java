/*
 * Passes every touch on the calendar to the activity's gesture detector and reports whether the
 * detector consumed the event.
 */
package com.telbevex.carmodel.view.memo;

import android.view.MotionEvent;
import android.view.View;

final class CalendarTouchListener implements View.OnTouchListener {
	final CalendarActivity activity;

	CalendarTouchListener(CalendarActivity paramCalendarActivity) {
		this.activity = paramCalendarActivity;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return activity.gestureDetector.onTouchEvent(paramMotionEvent);
	}
}
