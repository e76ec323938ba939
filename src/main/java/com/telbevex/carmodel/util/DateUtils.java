/*
 * Formats and parses the date and time strings used for memos and computes when a memo's next
 * reminder should fire. Memo fields are padded through twoDigits into "yyyy-MM-dd HH:mm" or
 * "HH:mm" text, and those same patterns are read back through the three shared SimpleDateFormat
 * fields. computeTriggerMillis picks a path by repeat type. For weekly and month/day schedules it
 * builds a date list that nextTriggerMillis expands into candidate instants and reduces to the
 * earliest one. Failed parses are reported through AnalyticsFactory or printed, and the methods
 * then return null, 0, an empty string or true in place of a result.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.MemoItem;
import com.britezo.VoiceApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static, and the formatter fields are shared by all callers of the class.
 */
public final class DateUtils {

    /** 用于生成一个长整型时间标记 */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** 用于将长整型时间输出成中文 */
    private static final SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
    /** 用于将长整型时间输出成 HH:mm */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");


    /**
     * 两位日期与时间
     * 
     * @param num
     * @return
     */
    public static String twoDigits(int num) {
        // Values from 0 to 9 get a leading zero and anything from 10 up is printed as is: 7 gives
        // "07", 12 gives "12", 2024 gives "2024".
        return (num >= 10) ? "" + num : "0" + num;
    }


    public static String formatDate(int year, int month, int day) {
        // The month is not shifted here, so callers pass the 1-based month: (2024, 3, 9) gives
        // "2024-03-09".
        return year + "-" + twoDigits(month) + "-" + twoDigits(day);
    }

    /**
     * 将 yyyy-MM-dd 形式的日期转换成以 | 分隔的串，并去掉各段的前导零
     * 
     * @param date
     * @return
     */
    public static String toParamString(String date) {
        StringBuilder result = new StringBuilder();
        for (String part : date.split("-")) {
            // Only one leading zero is dropped, and a lone "0" is kept because of the length
            // check: "03" becomes "3", "0" stays "0".
            if (part.length() > 1 && part.startsWith("0")) {
                result.append(part.substring(1, part.length()) + "|");
            } else {
                result.append(part + "|");
            }
        }
        // Removes the separator after the last part: "2024-03-09" builds "2024|3|9|" and returns
        // "2024|3|9".
        return result.toString().substring(0, result.toString().length() - 1);
    }

    public static String formatTime(MemoItem model) {
        if (model == null) {
            return "";
        }
        // Produces the HH:mm text that timeFormat and nextTriggerMillis parse, e.g. hour 8 and
        // minute 5 give "08:05".
        return twoDigits(model.hour) + ":" + twoDigits(model.minute);
    }

    public static String formatFull(MemoItem model) {
        if (model == null) {
            return "";
        }
        // The result has the dateTimeFormat layout, so parseDate and toMillis can read it back,
        // e.g. "2024-03-09 08:05".
        StringBuffer sb = new StringBuffer();
        sb.append(model.year).append("-");
        sb.append(twoDigits(model.month)).append("-");
        sb.append(twoDigits(model.day)).append(" ");
        sb.append(twoDigits(model.hour)).append(":");
        sb.append(twoDigits(model.minute));
        return sb.toString();
    }

    public static String formatDateOnly(MemoItem model) {
        if (model == null) {
            return "";
        }
        // The year is not padded, so a memo with year, month and day all 0 gives "0-00-00", the
        // text isZeroDate checks for.
        return model.year + "-" + twoDigits(model.month) + "-" + twoDigits(model.day);
    }

	/**
	 * 两位的小时
	 * 
	 * @param num
	 * @return
	 */
    public static String twoDigitHour(int num) {
        // Hours 0 to 9 are padded and 10 upward are returned as is; isTimeBeforeNow uses this to
        // build the text it hands to parseTimeToday.
        return (num >= 10) ? "" + num : (num > 23) ? "00" : "0" + num;
    }

	/**
	 * 两位的分钟
	 *  
	 * @param num
	 * @return
	 */
    public static String twoDigitMinute(int num) {
        return (num >= 10) ? "" + num : (num > 60) ? "00" : "0" + num;
    }

	/**
	 * 返回周的中文描述
	 * 
	 * @param week
	 * @param context
	 * @return
	 */
    public static String describeRepeatDays(String week, Context context) {
        // Whitespace-only input also returns an empty string, before any resource lookup.
        if (week.trim().length() == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        // Only these exact strings map to the grouped labels; "1,2,3,4,5,6" or the same days in
        // another order fall through to the per-day list.
        if (week.equals("1,2,3,4,5")) {
            return context.getString(R.string.weekdays);
        } else if (week.equals("6,7")) {
            return context.getString(R.string.weekends);
        } else {
            for (int point : DateUtils.parseIndexList(week)) {
                // parseIndexList turns the 1-based day numbers into 0-based indexes into the days
                // array, so "1,3" gives entries 0 and 2 joined by commas.
                result.append(context.getResources().getStringArray(R.array.days)[point]).append(",");
            }
        }

        // Drops the comma after the last day name.
        return result.toString().substring(0, result.toString().length() - 1);
    }

	/**
	 * 返回时间间隔的中文描述。
	 * 
	 * @param range
	 * @param context
	 * @return
	 */
    public static String describeTimeRange(String range, Context context) {
        if (range.trim().length() == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Needs at least two parts: "3|15" appends the day label, "3", the days label, "15" and
        // the minutes label in that order.
        String[] start_interval = range.trim().split("\\|");
        result.append(context.getString(R.string.day));
        result.append(start_interval[0]).append(context.getString(R.string.days));
        result.append(start_interval[1]).append(context.getString(R.string.minutes));
        return result.toString();
    }

	/**
	 * 返回当前时间<br/> 
	 * 
	 * @return
	 */
    public static Calendar now() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

	/**
	 * 当前时间的描述。返回的是 HH:mm 格式的描述。
	 * 
	 * @return
	 */
    public static String currentTimeText() {
        Calendar calendar=Calendar.getInstance();
        if(calendar==null){
            return "";
        }
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        StringBuilder sb=new StringBuilder();
        sb.append(twoDigits(hour)).append(":").append(twoDigits(minute));
        return sb.toString();
    }

	/**
	 * 将时间日期字符串转换成 Calendar <br/>
	 * 如果当前串空则返回null 
	 * 
	 * @param text
	 * @return
	 */
    public static Calendar parseDate(String text) {
        Calendar c = null;
        // Null or empty text skips parsing and returns null; text that does not match "yyyy-MM-dd
        // HH:mm" is reported and also returns null.
        if (FileUtils.isNonEmptyString(text)) {
            try {
                Date date = dateTimeFormat.parse(text);
                // A new Calendar is returned, so later parses through dateTimeFormat do not
                // change the object the caller is holding.
                c = Calendar.getInstance();
                c.setTime(date);
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
            }
        }
        return c;
    }

	/**
	 * 将时间字符串转换成 Calendar 格式的数据 
	 * 
	 * @param text
	 * @return
	 */
    public static Calendar parseTime(String text) {
        Calendar c = null;
        if (FileUtils.isNonEmptyString(text)) {
            try {
                // timeFormat fills only hour and minute, so the date fields are those of 1 January
                // 1970; parseTimeToday is the variant that moves the time onto today's date.
                Date date = timeFormat.parse(text);
                c = Calendar.getInstance();
                c.setTime(date);
            } catch (Exception e) {
                AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
            }
        }
        return c;
    }

	/**
	 * 将时间串转换成毫秒数返回
	 * 
	 * @param date
	 * @return
	 */
    public static long toMillis(String date) {
        // Stays 0 when parsing fails, so a 0 result stands for unparseable text.
        long mills = 0;
        try {
            Date d = dateTimeFormat.parse(date);
            mills = d.getTime();
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
        }
        return mills;
    }

	/**
	 * 将 HH:mm 格式的时间转化为毫秒
	 * 
	 * @param time
	 * @return
	 */
    public static long toMillisOfTime(String time) {
        if (!FileUtils.isNonEmptyString(time)) {
            return 0;
        }
        // parseTimeToday zeroes seconds and milliseconds, so "08:05" gives today at 08:05:00.000
        // local time.
        Calendar calendar = parseTimeToday(time);
        return calendar.getTimeInMillis();
    }

	/**
	 * 将毫秒数转换成时间字符串
	 * 
	 * @param milletime
	 * @return
	 */
    public static String formatTimestamp(long milletime) {
        // Non-positive input returns null while a formatting error returns an empty string, so
        // callers can see two different empty results.
        if (milletime <= 0)
            return null;
        try {
            Calendar calender= Calendar.getInstance();
            calender.setTimeInMillis(milletime);
            return dateTimeFormat.format(calender.getTime());
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
        }
        return "";
    }

	/**
	 * 判断所给时间是否在当前时间之前<br/>
	 * 两个时间相同时返回 false <br/>
	 * 
	 * @param time
	 * @return
	 */
    public static boolean isBeforeNow(String time) {
        // The parsed time has zero seconds, so a time in the current minute counts as before now
        // unless the clock is exactly on that minute's first millisecond.
        return parseTimeToday(time).before(now());
    }

	/**
	 * 判断传入参数中的时间是否是0日期
	 * 
	 * @param model
	 * @return
	 */
    public static boolean isZeroDate(MemoItem model) {
        // Only a memo whose year, month and day are all 0 matches; a null memo gives false.
        return (model != null) && formatDateOnly(model).trim().equals("0-00-00");
	}
		
	/**
	  *  如果传的时间格式与dateTimeFormat定义的不一样，这里有可能有问题！！！！<br/>
	  *  参照整个系统到底用哪种时间格式。<br/>
	 * 从传送过来的时间字符串与当前时间(毫秒数)比较，对比过期
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isDatePast(String date) {
        try {
            Date nowDate = parseDateTime(date);
            if (null != nowDate) {
                // An instant equal to now gives false.
                return nowDate.before(new Date(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
        }
        // Reached when parsing fails, so text that is not "yyyy-MM-dd HH:mm" counts as past.
        return true;
    }

	/**
	 * 按提醒类型计算下一次提醒的毫秒数
	 * 
	 * @param model
	 * @return
	 */
	public static long computeTriggerMillis(MemoItem model) {
        if (model == null) {
            return 0;
        }
        long triggerAtMills = 0;
        // The memo's HH:mm text, passed as the time argument to nextTriggerMillis.
        String timezone = formatTime(model);
        Calendar calendar = now();
        // Starts from the current instant, so any field not set below keeps its current value,
        // milliseconds included.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, model.hour);
        next.set(Calendar.MINUTE, model.minute);
        next.set(Calendar.SECOND, 0);
        switch (model.repeatType) {
            // Type 0 fires once at the memo's own date. The month is 1-based in the model and
            // 0-based in Calendar, and the result may lie in the past.
            case 0:
                next.set(Calendar.YEAR, model.year);
                next.set(Calendar.MONTH, model.month -1);
                next.set(Calendar.DAY_OF_MONTH, model.day);
                triggerAtMills = next.getTimeInMillis();
                break;
            // Type 1 fires daily, today if the time is still ahead and otherwise tomorrow. Adding
            // 1 to DAY_OF_MONTH relies on the lenient Calendar rolling over, so on 31 January the
            // next day becomes 1 February.
            case 1:
                next.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                next.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                if (DateUtils.isTimeBeforeNow(model.hour, model.minute)) {
                    next.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                } else {
                    next.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                }
                triggerAtMills = next.getTimeInMillis();
                break;
            // Types 2 and 5 treat repeatValue as a comma list of weekday numbers, 1 for Monday
            // through 7 for Sunday.
            case 2:
                triggerAtMills = DateUtils.nextTriggerMillis(2, model.repeatValue, timezone);
                break;
            case 3:
                String monthParam = model.repeatValue;
                // Type 3 repeats every month on the given days by putting the 12-month list in
                // front of them: repeatValue "15" becomes "1,2,3,4,5,6,7,8,9,10,11,12|15". A null
                // repeatValue leaves dayParam null, and nextTriggerMillis then returns 0.
                String dayParam = monthParam == null ? null : "1,2,3,4,5,6,7,8,9,10,11,12|a".replaceAll("a", monthParam);
                triggerAtMills = DateUtils.nextTriggerMillis(3, dayParam, timezone);
                break;
            case 4:
                // Type 4 passes repeatValue through unchanged, so it must already be
                // "months|days", e.g. "3,9|1,15".
                triggerAtMills = DateUtils.nextTriggerMillis(3, model.repeatValue, timezone);
                break;
            case 5:
                triggerAtMills = DateUtils.nextTriggerMillis(2, model.repeatValue, timezone);
                break;
        }
        // Any other repeat type leaves triggerAtMills at 0, which is logged as the epoch date.
        Log.d("MemoDateUtils", new Date(triggerAtMills).toString());
        return triggerAtMills;
    }

	/**
	 * 判断所传递的时间是否在当前时间之前
	 * 
	 * @param hour
	 * @param minute
	 * @return
	 */
    private static boolean isTimeBeforeNow(int hour, int minute) {
        // Builds the HH:mm text and resolves it on today's date before comparing it with now.
        Calendar check = DateUtils.parseTimeToday(DateUtils.twoDigitHour(hour) + ":" + DateUtils.twoDigitMinute(minute));
        return check.before(DateUtils.now());
    }

	/**
	 * 计算下一次提醒的毫秒数，年、月、日为0时取当前日期
	 * 
	 * @param model
	 * @return
	 */
    public static long nextOccurrenceMillis(MemoItem model) {
        if (model == null) {
            return 0;
        }
        Calendar now = now();
        Calendar next = Calendar.getInstance();
        // Only zero fields take the current value. Non-zero year, month and day are applied as
        // given.
        if (model.year == 0) {
            next.set(Calendar.YEAR, now.get(Calendar.YEAR));
        } else {
            next.set(Calendar.YEAR, model.year);
        }

        if (model.month == 0) {
            next.set(Calendar.MONTH, now.get(Calendar.MONTH));
        } else {
            next.set(Calendar.MONTH, model.month - 1);
        }

        // A zero day follows the same daily rule as type 1 in computeTriggerMillis: today if the
        // time is still ahead, otherwise tomorrow.
        if (model.day == 0) {
            if (!DateUtils.isTimeBeforeNow(model.hour, model.minute)) {
                next.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
            } else {
                next.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) + 1);
            }
        } else {
            next.set(Calendar.DAY_OF_MONTH, model.day);
        }
        next.set(Calendar.HOUR_OF_DAY, model.hour);
        next.set(Calendar.MINUTE, model.minute);
        next.set(Calendar.SECOND, 0);
        return next.getTimeInMillis();
    }


    /**
     * 以0为基数，解析所传日期，如 Monday，1<br/>
     * 解析提醒周期的参数
     * 
     * @param indexList
     * @return
     */
	public static int[] parseIndexList(String indexList) {
        // An empty list returns null. Otherwise each entry is shifted from 1-based to 0-based, so
        // "1,7" gives {0, 6}, and a non-numeric entry throws NumberFormatException.
        if (indexList.length() == 0) {
            return null;
        }
        String[] numbers = indexList.split(",");
        int[] result = new int[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            result[i] = Integer.parseInt(numbers[i]) - 1;
        }
        return result;
    }


    /**
     * Types: 0 means one-shot today at time, 1 means date plus time, 2 means the days of the week
     * in date (1 is Monday and 7 Sunday), and 3 means "months|days". The result is the earliest future millis,
     * or 0.
     */
    private static long nextTriggerMillis(int type, String date, String time) {
        long next = 0;
        // 用于解析date串中的日期
        SimpleDateFormat sdf = new SimpleDateFormat();
        Calendar calendar = Calendar.getInstance();
        long mills = System.currentTimeMillis();
        try {
            if (1 == type) {
                sdf.applyPattern("yyyy-MM-dd");
                // Only type 1 reads a date from the date argument; the other types start from the
                // current date.
                calendar.setTimeInMillis(sdf.parse(date).getTime());
            }
            sdf.applyPattern("HH:mm");
            // If a parse fails, the remaining field settings are skipped and the calendar keeps
            // the current time, seconds included.
            Date parse_time = sdf.parse(time);
            // getHours and getMinutes read the parsed Date in the default time zone, the same one
            // the Calendar uses.
            calendar.set(Calendar.HOUR_OF_DAY, parse_time.getHours());
            calendar.set(Calendar.MINUTE, parse_time.getMinutes());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
		if (type == 0) { /** 单次提醒 */
            next = calendar.getTimeInMillis();
            // A one-shot time that is now or already past gives 0 rather than a later day.
            if (mills >= next) {
                next = 0;
            }
        } else if (2 == type) { /** 无论制定的是哪一个月的日期，只关注日期，不关注年和月 */
            long[] pointDays = DateUtils.parseLongList(date);
            // parseLongList returns null for a null date, and the result then stays 0.
            if (pointDays == null) {
                return next;
            }
            for (long daypoint : pointDays) {
                // Calendar.DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so the +1 turns the
                // memo's 1 (Monday) into 2; Sunday's 8 falls on the Sunday of the same week.
                int day = (int)(daypoint + 1);
                calendar.set(Calendar.DAY_OF_WEEK, day);
                long temp = calendar.getTimeInMillis();
                // 所选的日期已经过去，则再加一周
                if (temp <= mills) {
                    // A day at or before now moves exactly 7 days ahead, 604,800,000 ms, so the
                    // minimum over all days is the nearest future occurrence.
                    temp += DateUtils.WEEK_MILLIS;
                }
                // 0 marks that no candidate has been taken yet, so the first candidate is kept as
                // is and each later one keeps the smaller value.
                next = (0 == next) ? temp : Math.min(temp, next);
            }
        } else if (3 == type) { /** 制定了具体几月 几号 */
            long[][] pointsOfDate = DateUtils.parseMonthDayLists(date);
            long[] pointsMonth = pointsOfDate[0];
            long[] pointsDay = pointsOfDate[1];
            if (pointsDay == null) {
                return next;
            }
            if (pointsMonth == null) {
                return next;
            }
            for (long month : pointsMonth) {
                // Calendar months are 0-based, so month 3 from the list sets 2, which is March.
                calendar.set(Calendar.MONTH, (int)(month - 1));
                for (long day : pointsDay) {
                    // A day beyond the month's length rolls into the next month through the
                    // lenient Calendar, e.g. month 2 with day 31 lands in early March.
                    calendar.set(Calendar.DAY_OF_MONTH, (int)day);
                    long temp = calendar.getTimeInMillis();
                    // 如果该日期过，则 月化为下一年的日期
                    boolean futureYaer = false;
                    // A past date is moved one year ahead for this candidate only. The year is
                    // restored right after, so the next month/day pair starts again from the
                    // current year.
                    if (temp <= mills) {
                        // 该日期已经过去，则让他在明年提醒
                        calendar.add(Calendar.YEAR, 1);
                        temp = calendar.getTimeInMillis();
                        futureYaer = true;
                    }
                    if (futureYaer) {
                        calendar.add(Calendar.YEAR, -1);
                    }
                    next = (0 == next) ? temp : Math.min(temp, next);
                }
            }
        }
        return next;
    }

	/**
	 * 计算两个整形数组
	 * 
	 * @param dpl
	 * @return
	 */
    private static long[][] parseMonthDayLists(String dpl) {
		// Row 0 holds the months and row 1 the days, in the order given. Text without a "|" fails
		// before either row is allocated, so both rows stay null and nextTriggerMillis returns 0.
		long[][] result = new long[2][];
		try {
			String[] parts = dpl.split("\\|");
			String[] monthstr = parts[0].split(",");
			String[] daystr = parts[1].split(",");
			result[0] = new long[monthstr.length];
			result[1] = new long[daystr.length];
			int index = 0;
			for (String str : monthstr) {
				result[0][index] = Long.valueOf(str);
				index++;
			}
			index = 0;
			for (String str : daystr) {
				result[1][index] = Long.valueOf(str);
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 计算所传串中的字符，按照逗号，分割
	 */
    private static long[] parseLongList(String str) {
		// "1,3,5" gives {1, 3, 5}; the result stays null when the input is null.
		long[] result = null;
		try {
			String[] parts = str.split(",");
			result = new long[parts.length];
			int index = 0;
			for (String part : parts) {
				result[index] = Long.valueOf(part);
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将时间字符串转换成date
	 * 
	 * @param text
	 * @return
	 */
    private static Date parseDateTime(String text) {
        try {
            return dateTimeFormat.parse(text);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
        }
        return null;
    }

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000, computed in int arithmetic and within int range.
     */
    private static long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

	/**
	 * 将hh:mm 串转 Date
	 * 
	 * @param text
	 * @return
	 */
    private static Date parseTimeOnly(String text) {
        try {
            // Reads HH:mm onto 1 January 1970; a failed parse is reported and gives null.
            return timeFormat.parse(text);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDateUtils", CommonUtil2.stackTraceToString(e));
        }
        return null;
	}
		
	/**
	 * 将HH:mm 转换成当前日期的calendar串 
	 * 
	 * @param text
	 * @return
	 */
    private static Calendar parseTimeToday(String text) {
        Calendar find = null;
        // Null or empty text returns null. Otherwise the parsed hour and minute are kept and only
        // the year, month and day are replaced with today's, so seconds and milliseconds are 0.
        if (FileUtils.isNonEmptyString(text)) {
            Calendar now = DateUtils.now();
            Date findTime = parseTimeOnly(text);
            find = Calendar.getInstance();
            find.setTime(findTime);
            find.set(Calendar.YEAR, now.get(Calendar.YEAR));
            find.set(Calendar.MONTH, now.get(Calendar.MONTH));
            find.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        }
        return find;
    }

	/**
	 * 将下一个提醒日期转化为毫秒数
	 * 
	 * @param time
	 * @return
	 */
    public static long nextDayMillis(String time) {
		long result = 0;
		if (FileUtils.isNonEmptyString(time) && FileUtils.isNonEmptyString(time)) {
			Calendar calendar = parseTimeToday(time);
			// Always adds one day, even when the time is still ahead today. The lenient Calendar
			// rolls past month end, so "23:00" on 30 April gives 1 May at 23:00.
			calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
			result = calendar.getTimeInMillis();
		}
		return result;
	}
    

    // Shorter names some callers use.

    /** twoDigits: 7 gives "07". */
    public static String padZero(int num) {
        return twoDigits(num);
    }

    /** toParamString: "2024-03-09" gives "2024|3|9|". */
    public static String toPipeList(String date) {
        return toParamString(date);
    }

    /** isDatePast: the date and time are before now. */
    public static boolean isPastDateTime(String dateTime) {
        return isDatePast(dateTime);
    }

    /** True when the memo's next reminder is still to come. */
    public static boolean isMemoTimeValid(MemoItem model) {
        // Types that produce 0, and one-shot memos whose date has passed, give false.
        return computeTriggerMillis(model) > System.currentTimeMillis();
    }
}
