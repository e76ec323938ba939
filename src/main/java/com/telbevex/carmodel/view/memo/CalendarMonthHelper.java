/*
 * Does the calendar arithmetic for the month grid: day counts per month using a leap flag, and the
 * weekday of a month's first day. Both methods also store their result in a field.
 */
package com.telbevex.carmodel.view.memo;

import java.util.Calendar;

public final class CalendarMonthHelper {
	private int daysInMonth = 0;

	private int firstWeekday = 0;

	/**
	 * For a month outside 1 to 12 no case matches, so the value from the previous call is
	 * returned, which is 0 on a fresh helper.
	 */
	public final int getDaysInMonth(boolean paramBoolean, int paramInt) {
		switch (paramInt) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			this.daysInMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			this.daysInMonth = 30;
			break;
		case 2:
			if (paramBoolean)
				this.daysInMonth = 29;
			else
				this.daysInMonth = 28;
			break;
		}
		return this.daysInMonth;
	}

	public final int getFirstWeekday(int paramInt1, int paramInt2) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(paramInt1, paramInt2 - 1, 1);
		// Calendar months are 0-based, hence the - 1 on the month above. DAY_OF_WEEK runs from 1
		// for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6 with Sunday first.
		this.firstWeekday = (-1 + calendar.get(7));
		return this.firstWeekday;
	}
}
