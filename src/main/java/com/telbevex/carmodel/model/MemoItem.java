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
	public String text = "";
	public String keyword = "";
	public String tag = "";
	public String imageUrl = "";
	public String param = "";
	public String value = "";

	/** Time text as spoken, and its trigger time in milliseconds. */
	public String time = "";
	public String memoTime = "";
	public String triggerTime = "";
	public long remindTime;
	public String lastTime = "";
	public String lastRemindDate = "";

	public String periodType = "";
	public String periodValue = "";
	/** 0 single, 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 working days. */
	public int repeatType;
	public String repeatValue = "";
	public String repeatData = "";
	public String repeatDays = "";
	public String repeatInfo = "";
	public int repeat;

	public int type;
	public int memoType;
	public int remindType;
	public int remind;
	public int alarmFlag;
	public int alarmState;
	public int dateFlag;
	public int enable;
	public int state;
	public int status;

	public String ringName = "";
	public String ringUri = "";
	public String ringtone = "";
	public String ringtoneTitle = "";
	public String ringtoneUri = "";

	private Object[] fields() {
		return new Object[] { id, year, month, day, hour, minute, second, content, text, keyword, tag,
				imageUrl, param, value, time, memoTime, triggerTime, remindTime, lastTime, lastRemindDate,
				periodType, periodValue, repeatType, repeatValue, repeatData, repeatDays, repeatInfo, repeat,
				type, memoType, remindType, remind, alarmFlag, alarmState, dateFlag, enable, state, status,
				ringName, ringUri, ringtone, ringtoneTitle, ringtoneUri };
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
