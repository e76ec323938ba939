package com.telbevex.carmodel.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One memo (reminder): its date and time, text, repeat rule, ring tone and state. Numbers start
 * at 0 and strings at "", so a new item reads as an empty one-off memo. Items are copied by
 * serialization, and two items are equal when every field is equal.
 */
public class MemoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Row id in the memo table. */
	public int id;
	public int year;
	/** Month 1 to 12. */
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;

	/** Memo text. */
	public String content = "";
	public String keyword = "";
	public String tag = "";
	public String imageUrl = "";

	/** Time text as spoken, and its trigger time in milliseconds. */
	public String time = "";
	public long remindTime;
	public String lastRemindDate = "";

	public String periodType = "";
	public String periodValue = "";
	/** 0 single, 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 chosen weekdays. */
	public int repeatType;
	public String repeatValue = "";

	/** Reminder screen: 0 and 1 the plain dialog, 2 weather, 3 news. */
	public int remindType;
	/** 1 when the alarm is on. */
	public int remind;

	public String ringName = "";
	public String ringUri = "";

	private Object[] fields() {
		return new Object[] { id, year, month, day, hour, minute, second, content, keyword, tag, imageUrl,
				time, remindTime, lastRemindDate, periodType, periodValue, repeatType, repeatValue, remindType,
				remind, ringName, ringUri };
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MemoItem)) {
			return false;
		}
		return Arrays.equals(fields(), ((MemoItem) o).fields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(fields());
	}
}
