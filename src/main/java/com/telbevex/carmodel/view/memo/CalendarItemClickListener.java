/*
 * Turns a tap on a grid cell into a date and opens it. Cells before the shown month count as the
 * previous month, cells after it as the next month, and the day is the cell's number.
 */
package com.telbevex.carmodel.view.memo;

import android.view.View;
import android.widget.AdapterView;

final class CalendarItemClickListener implements
		AdapterView.OnItemClickListener {

	final CalendarActivity calendar;

	CalendarItemClickListener(CalendarActivity calendar) {
		this.calendar = calendar;
	}

	public final void onItemClick(AdapterView<?> adapterView, View paramView,
			int position, long paramLong) {
		try {
			int year = Integer.parseInt(calendar.calendarAdapter
					.getSelectedYear());
			int month = Integer.parseInt(calendar.calendarAdapter
					.getSelectedMonth());
			// With start index 10 and end index 39, position 8 uses month - 1 and position 42 uses
			// month + 1.
			if (position < calendar.calendarAdapter.getMonthStartIndex()) {
				// 月份向前
				month--;
			} else if (position > calendar.calendarAdapter.getMonthEndIndex()) {
				// 月份向后
				month++;
			}
			// 计算选中年份月份后，得到选中日子
			int day = Integer.parseInt(calendar.calendarAdapter.getCell(
					position).split("\\.")[0]);
			// A header tap fails the number parse above, and the empty catch leaves it doing
			// nothing.
			CalendarActivity.openMemoDate(calendar, year, month, day);
		} catch (Exception ex) {

		}

	}
}
