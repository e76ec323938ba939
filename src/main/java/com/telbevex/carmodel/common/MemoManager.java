/*
 * Turns a reminder request into a saved MemoItem with a scheduled alarm. addMemo checks text and
 * keyword, then sends an empty type to buildMemo for a one-off reminder and any other type to
 * addPeriodicMemo for a repeating one. Both paths fill the item's time fields, remindTime, period
 * fields, remind flag and keyword, then pass it to saveMemo. saveMemo writes the item to
 * MemoDatabase and sets an alarm through RemindManager with the returned id. Any failure yields
 * null, and exceptions are logged as stack traces under "MemoMgr".
 */
package com.telbevex.carmodel.common;

import android.util.Log;

import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.memo.RemindManager;
import com.britezo.VoiceApplication;

import java.util.Calendar;

/**
 * The only state is the lazily created instance, and every memo method is static, so callers can
 * add memos without it.
 */
public class MemoManager
{
	private static MemoManager instance = null;

	private MemoManager()
	{
	}

	public static MemoManager getInstance()
	{
		if(instance == null)
		{
			synchronized(MemoManager.class)
			{
				// Checked again inside the lock so that two threads that both pass the first test
				// create only one instance.
				if(instance == null)
				{
					instance = new MemoManager();
				}
			}
		}
		
		return instance;
	}

	/**
	 * Returns null when text or keyword fails FileUtils.isNonEmptyString. A non-empty type selects
	 * the repeating path, which parses text with DateUtils.parseTime. Otherwise text is parsed as
	 * a full date by buildMemo.
	 */
	public static MemoItem addMemo(String text,String contect,String keyword, String type, String period)
	{
		MemoItem item;
		if(!FileUtils.isNonEmptyString(text) || !FileUtils.isNonEmptyString(keyword))
		{
			item = null;
		}
		else{
			if(FileUtils.isNonEmptyString(type)){
				item = addPeriodicMemo(text,contect,keyword, type, period);
			}else{
				item = buildMemo(text,keyword);
			}
		}

		return item;
	}

	/**
	 * Returns null for a date DateUtils reports as past, for empty text or keyword, for text that
	 * parseDate cannot read, or on any exception, which is logged.
	 */
	private static MemoItem buildMemo(String text,String keyword){
		try
		{
			if(DateUtils.isDatePast(text)){
				return null;
			}
			
			if(!FileUtils.isNonEmptyString(text) || !FileUtils.isNonEmptyString(keyword))
			{
				return null;
			}

			Calendar cal = DateUtils.parseDate(text);
			if(cal == null){
				return null;
			}
			
			MemoItem item = new MemoItem();
			item.year = cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
			item.month = (cal.get(Calendar.MONTH) + 1);
			item.day = cal.get(Calendar.DAY_OF_MONTH);
			item.hour = cal.get(Calendar.HOUR_OF_DAY);
			item.minute = cal.get(Calendar.MINUTE);

			item.time = text;
			// remindTime comes from the original text string, not from the parsed Calendar.
			item.remindTime = DateUtils.toMillis(item.time);
			// A one-off memo has empty period fields, which is what separates it from a repeating
			// one.
			item.periodType = "";
			item.periodValue = "";
			item.remind = 1;
			item.keyword = keyword;

			return saveMemo(item);
		}
		catch(Exception ex)
		{
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "MemoMgr", CommonUtil2.stackTraceToString(ex));
		}
		return null;
	}

	/**
	 * Repeating path: text gives the hour and minute, type picks the repeat rule and period its
	 * value. The first trigger time is worked out before saving, and the content is stripped of
	 * the keyword.
	 */
	private static MemoItem addPeriodicMemo(String text,String contect,String keyword, String type, String period)
	{
		MemoItem item = null;
		try
		{
			if(FileUtils.isNonEmptyString(type))
			{
				if(!FileUtils.isNonEmptyString(text) || !FileUtils.isNonEmptyString(keyword))
				{
					return null;
				}
				
				if(!FileUtils.isNonEmptyString(type))
				{
					return null;
				}
				
				Calendar cal = DateUtils.parseTime(text);
				
				if(cal == null)
				{
					return null;
				}

				long remindTime = 0L;
				if(FileUtils.isNonEmptyString(type))
				{
					item = new MemoItem();
					Log.d("MemoMgr", (new StringBuilder()).append("The memo_period_type is ").append(type).toString());
					boolean flag = false;

					Log.d("MemoMgr", (new StringBuilder()).append("The isGreaterThanNowTime memo_time is ").append(text).toString());
					// Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, the same
					// fields buildMemo reads by name.
					item.hour = cal.get(11);
					item.minute = cal.get(12);
					if("day".equals(type))
					{
						item.repeatType = 1;
						// When isBeforeNow is true, nextDayMillis gives the first trigger;
						// otherwise toMillisOfTime does.
						flag = DateUtils.isBeforeNow(text);
						Log.d("MemoMgr", (new StringBuilder()).append("The isGreaterThanNowTime flag is ").append(flag).toString());

						if(flag)
						{
							remindTime = DateUtils.nextDayMillis(text);
						}
						else
						{
							remindTime = DateUtils.toMillisOfTime(text);
						}
					}else if("week".equals(type))
					{
						item.repeatType = 2;
						item.repeatValue = period;
						// computeTriggerMillis reads repeatType and repeatValue from the item, so
						// both must be set before this call.
						remindTime = DateUtils.computeTriggerMillis(item);
					}else if("month".equals(type))
					{
						item.repeatType = 3;
						item.repeatValue = period;
						remindTime = DateUtils.computeTriggerMillis(item);
					}else if("year".equals(type))
					{
						item.repeatType = 4;
						// Only year repeats convert period with toPipeList before use; periodValue
						// below still stores the raw period for every type.
						item.repeatValue = DateUtils.toPipeList(period);
						remindTime = DateUtils.computeTriggerMillis(item);
					}
					
					if(FileUtils.isNonEmptyString(contect))
					{
						// replaceAll treats keyword as a regular expression, so every match of it
						// is removed from the content.
						contect = contect.replaceAll(keyword, "");
					}else {
						contect = "";
					}
				}
				else
				{
					return null;
				}

				// A type other than day, week, month or year leaves remindTime at 0, so for
				// example type "hour" ends here with null.
				if(remindTime <= 0L)
				{
					return null;
				}

				Log.d("MemoMgr", (new StringBuilder()).append("The remindTime is ").append(DateUtils.formatTimestamp(remindTime)).toString());
				item.time = text;

				item.content = contect;
				item.remindTime = remindTime;
				item.periodType = type;
				item.periodValue = period;
				item.remind = 1;
				item.keyword = keyword;

				return saveMemo(item);
			}
		}
		catch(Exception ex)
		{
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "MemoMgr", CommonUtil2.stackTraceToString(ex));
		}
		
		return null;
	}

	/**
	 * The id returned by MemoDatabase.saveMemo is stored on the item before RemindManager is
	 * built, because the alarm is keyed by that id. An exception in either step makes the result
	 * null.
	 */
	private static MemoItem saveMemo(MemoItem item)
	{
		if(item == null)
		{
			return null;
		}
		try
		{
			MemoDatabase database = new MemoDatabase(VoiceApplication.getInstance());
			item.id = database.saveMemo(item);
			new RemindManager(VoiceApplication.getInstance(), item.id).setAlarm(item.remindTime);
		}
		catch (Exception ex)
		{
			AnalyticsFactory.create().log(VoiceApplication.getInstance(), "MemoMgr", CommonUtil2.stackTraceToString(ex));
			item = null;
		}

		return item;
	}
}
