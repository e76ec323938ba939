/*
 * Builds a 7-by-7 month grid for a calendar view. The constructor works out the target year and
 * month from a base date and a month offset. It fills a 49-cell string array with weekday headers,
 * the trailing days of the previous month, the month's own days and the leading days of the next
 * month, and it loads which days have memos. getView then renders each cell, styling the header
 * row, the shown month, today and memo days differently. Cell texts end in a dot, which getView
 * and the click listener strip by splitting on the dot.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.database.MemoDatabase;
import com.britezo.VoiceApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class CalendarAdapter extends BaseAdapter {
	/**
	 * Order starts at Sunday, matching the zero-based weekday index that
	 * CalendarMonthHelper.getFirstWeekday returns.
	 */
	private static String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	private boolean leapYear = false;

	private int daysInMonth = 0;
	/**
	 * 月初
	 */
	private int firstWeekday = 0;
	/**
	 * Day count of the month before the shown one, used to number the leading cells of the grid.
	 */
	private int prevMonthDays = 0;
	private Context context = null;
	/**
	 * Seven header cells plus six weeks of seven day cells.
	 */
	private String[] cells = new String[49];
	private CalendarMonthHelper monthHelper = null;
	private String yearText = "";
	private String monthText = "";
	private String dayText = "";
	/**
	 * Month and day are not zero-padded, so today's parts compare equal to String.valueOf of the
	 * year, month and day numbers.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
	/**
	 * Grid index of today's cell, or -1 when today is not in the shown month.
	 */
	private int selectedIndex = -1;
	private int[] highlightDays = null;
	private String selectedYear = "";
	private String selectedMonth = "";
	private String pendingDate = "";
	private String todayText = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";
	private String statusText = "";
	private String hintText = "";
	private String labelText = "";
	private TextView dayView = null;
	private MemoDatabase memoDatabase = null;
	/**
	 * Maps a month number to the list of days that have memos, as returned by
	 * MemoDatabase.getMemoDaysInMonth.
	 */
	private HashMap memosByDay = null;
	private List memoDays = null;

	/**
	 * Splits today's formatted date into year, month and day strings for the today highlight
	 * check.
	 */
	public CalendarAdapter() {
		this.todayText = dateFormat.format(new Date());
		this.todayYear = this.todayText.split("-")[0];
		this.todayMonth = this.todayText.split("-")[1];
		this.todayDay = todayText.split("-")[2];
	}

	/**
	 * paramInt1 plus paramInt3 is a month count from the start of base year paramInt2; paramInt4
	 * is kept only as dayText.
	 */
	public CalendarAdapter(Context paramContext, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		this();
		this.context = paramContext;
		this.monthHelper = new CalendarMonthHelper();

		// With base month 12, offset 0 gives j 12, a multiple of 12, so the year stays the base
		// year and the month is 12; offset 1 gives j 13, the next year and month 1. Non-positive j
		// rolls back: j -9 gives month 3 of the previous year, and j 0 gives month 12 of the
		// previous year.
		int j = paramInt1 + paramInt3;
		if (j > 0) {
			if (j % 12 == 0) {
				paramInt1 = j / 12 + paramInt2 - 1;
				paramInt2 = 12;
			} else {
				paramInt1 = j / 12 + paramInt2;
				paramInt2 = j % 12;
			}
		} else {
			paramInt1 = paramInt2 - 1 + j / 12;
			paramInt2 = j % 12 + 12;
		}
		this.yearText = String.valueOf(paramInt1);
		this.monthText = String.valueOf(paramInt2);
		this.dayText = String.valueOf(paramInt4);
		int yearValue = Integer.parseInt(this.yearText);
		int monthValue = Integer.parseInt(this.monthText);
		CalendarMonthHelper helper = this.monthHelper;
		// Gregorian rule: a year divisible by 400, or divisible by 4 but not by 100, is a leap
		// year.
		if ((yearValue % 100 == 0 && yearValue % 400 == 0)
				|| (yearValue % 100 != 0 && yearValue % 4 == 0))
			this.leapYear = true;
		else
			this.leapYear = false;
		this.daysInMonth = this.monthHelper.getDaysInMonth(
				this.leapYear, monthValue);
		this.firstWeekday = this.monthHelper.getFirstWeekday(
				yearValue, monthValue);
		// For January, monthValue - 1 is 0, which matches no case, so the helper returns the value
		// stored by the call just above, 31, which is also December's length.
		this.prevMonthDays = this.monthHelper.getDaysInMonth(
				this.leapYear, monthValue - 1);
		int index = 0;
		int day = 1;
		String text = null;
		// The index decides the region. With firstWeekday 3, a previous month of 30 days and a
		// month of 31 days, indexes 7 to 9 get 28, 29 and 30, indexes 10 to 40 get 1 to 31, and
		// indexes 41 to 48 get 1 to 8.
		do {
			if (index >= this.cells.length)
				break;
			if (index < 7) {
				text = "" + this.WEEK_NAMES[index] + ". ";
				String[] date = this.cells;
				date[index] = (text + "");
			} else if (index < firstWeekday + 7) {
				// At index 7 this yields prevMonthDays - firstWeekday + 1, the first trailing day
				// of the previous month.
				int nextstart = prevMonthDays - firstWeekday + 1 - 7;
				int prevDay = nextstart + index;
				String[] cells = this.cells;
				cells[index] = (prevDay + ".");
				String[] text1 = this.cells;
				text1[index] = (this.cells[index] + "");
			} else if (index < firstWeekday + daysInMonth + 7) {
				// Index firstWeekday + 7 maps to day 1.
				int currentDay = index - firstWeekday + 1 - 7;
				text = String.valueOf(currentDay);
				String[] cells = this.cells;
				cells[index] = (currentDay + ".");
				String[] celt = this.cells;
				celt[index] = (this.cells[index] + "");
				// Only the cell whose text matches today's year, month and day becomes the
				// selected index.
				if (todayYear.equals(String.valueOf(yearValue))
						&& todayMonth.equals(String.valueOf(monthValue))
						&& todayDay.equals(text)) {
					selectedIndex = index;
					Integer.parseInt(String.valueOf(monthValue));
				}
				// Set on every in-month cell, so these end up holding the shown year and month.
				selectedYear = String.valueOf(yearValue);
				selectedMonth = String.valueOf(monthValue);
			} else {
				String[] cells = this.cells;
				cells[index] = (day + ".");
				String[] tcells = this.cells;
				tcells[index] = (this.cells[index]);
				day++;
			}
			++index;
		} while (true);
		int year = Integer.parseInt(this.yearText);
		int month = Integer.parseInt(this.monthText);
		//获取每月对应的月记数量
		if (memoDatabase == null) {
			memoDatabase = new MemoDatabase(VoiceApplication.getInstance());
		}
		// memoDays stays null when the map is null or empty, and getView then marks no day.
		memosByDay = memoDatabase.getMemoDaysInMonth(year, month);
		if (memosByDay != null && memosByDay.size() > 0) {
			memoDays = (List) memosByDay.get(month);
		}
	}

	/**
	 * Scans from the last character backwards and returns false at the first non-digit, so header
	 * texts such as 日 give false; an empty string gives true.
	 */
	private static boolean isNumeric(String paramString) {
		int i = paramString.length();
		while (true) {
			if (--i < 0)
				return true;
			if (!Character.isDigit(paramString.charAt(i)))
				break;
		}
		return false;
	}

	/**
	 * First grid index of the shown month; with firstWeekday 3 this is 10.
	 */
	public final int getMonthStartIndex() {
		return this.firstWeekday + 7;
	}

	public final String getCell(int paramInt) {
		return this.cells[paramInt];
	}

	/**
	 * Last grid index of the shown month; with firstWeekday 3 and 30 days this is 7 + 3 + 30 - 1 =
	 * 39.
	 */
	public final int getMonthEndIndex() {
		return 7 + this.firstWeekday + this.daysInMonth - 1;
	}

	public final String getSelectedYear() {
		return this.selectedYear;
	}

	public final String getSelectedMonth() {
		return this.selectedMonth;
	}

	public final int getCount() {
		return this.cells.length;
	}

	/**
	 * The item is the position itself; the cell text comes from getCell.
	 */
	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Shows the text before the dot in bold at 1.2 times size. Colours are layered, with later
	 * rules winning: gray by default, black for headers and shown-month days, white on the
	 * selection background for today, then white on the memo background for shown-month days with
	 * memos.
	 */
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Inflates only when no recycled view is passed; the text view is looked up again on every
		// call.
		if (paramView == null)
			paramView = LayoutInflater.from(this.context).inflate(
					2130903068, null);
		this.dayView = ((TextView) paramView.findViewById(2131231026));
		String day = this.cells[paramInt].split("\\.")[0];
		SpannableString span = new SpannableString(day);

		// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		span.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), 33);
		span.setSpan(new RelativeSizeSpan(1.2F), 0, day.length(), 33);
		this.dayView.setText(span);
		this.dayView.setTextColor(Color.GRAY);
		if (paramInt < 7) {
			this.dayView.setTextColor(Color.BLACK);
			this.dayView.setBackgroundResource(2130838653);
		}
		if ((paramInt < firstWeekday + daysInMonth + 7)
				&& (paramInt >= firstWeekday + 7)) {
			this.dayView.setTextColor(Color.BLACK);
		}
		if (selectedIndex == paramInt) {
			dayView.setBackgroundResource(2131296328);
			dayView.setTextColor(Color.WHITE);
		}
		// Only numeric cells reach the memo lookup, so header cells are skipped.
		if (isNumeric(day)) {
			int d = Integer.parseInt(day);
			boolean appearFlag = false;
			if (memoDays != null && memoDays.size() > 0) {
				// A day of the shown month is marked each time it is bound if it has a memo.
				if ((paramInt >= firstWeekday + 7)
						&& (paramInt < firstWeekday + daysInMonth + 7)
						&& memoDays.contains(d)) {
					appearFlag = true;
				}
			}
			//有标记的一天就标记
			if (appearFlag == true) {
				dayView.setBackgroundResource(2131296276);
				dayView.setTextColor(Color.WHITE);
			}
		}
		// This listener returns false, leaving the touch unconsumed.
		this.dayView.setOnTouchListener(new DayTouchListener(this));
		return paramView;
	}
}
