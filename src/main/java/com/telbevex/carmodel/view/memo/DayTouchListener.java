/*
 * Touch listener for calendar day cells that never consumes an event, so the grid's own touch and
 * click handling still runs.
 */
package com.telbevex.carmodel.view.memo;

import android.view.MotionEvent;
import android.view.View;

final class DayTouchListener implements View.OnTouchListener {
	final CalendarAdapter calendarAdapter;

	DayTouchListener(CalendarAdapter calendarAdapter) {
		this.calendarAdapter = calendarAdapter;
	}

	public final boolean onTouch(View paramView,
			MotionEvent paramMotionEvent) {
		return false;
	}
}
