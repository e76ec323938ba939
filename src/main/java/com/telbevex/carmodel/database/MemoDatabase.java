/*
 * Stores memos in the "memo" table of the app's SQLite helper, and maps each row to a MemoItem and
 * back. Every read and write opens a database, keeps the handle in database4, and ends with
 * close(), so each public call stands alone and the database is reopened on the next one. Queries
 * return null rather than an empty collection when nothing matches. Failures are reported to
 * analytics and swallowed, which leaves the default result. Inserting a memo shows the memo
 * notification, and deleting the last memo cancels it.
 */
package com.telbevex.carmodel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.NotificationHelper;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MemoDatabase extends DataBaseHelper {

	/**
	 * Kept for insertMemo, which passes it to the notification helper.
	 */
	public Context context = null;
	/**
	 * Last handle opened by a query or write; close() closes it and clears it, so a second close()
	 * skips it.
	 */
	private SQLiteDatabase database4 = null;

	public MemoDatabase(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 根据查询条件查询备忘中符合条件的备忘
	 * 
	 * @param selection 备忘查询条件
	 * @return MemoItem
	 */
	private MemoItem findMemo(String selection) {
		// Only the first matching row is read and any further rows are ignored. Returns null when
		// no row matches or the query throws before a row is read.
		MemoItem record = null;
		Cursor cursor = null;
		try {
			database4=getReadableDatabase();
			cursor = getReadableDatabase().query("memo", null, selection, null, null, null,null);

			if (cursor == null)
				return null;

			if (cursor.getCount() == 0)
				return null;

			if (cursor.moveToFirst()) {
				record = new MemoItem();
				record.id = cursor.getInt(cursor.getColumnIndex("id"));
				record.year = cursor.getInt(cursor.getColumnIndex("year"));
				record.month = cursor.getInt(cursor.getColumnIndex("month"));
				record.day = cursor.getInt(cursor.getColumnIndex("day"));
				record.hour = cursor.getInt(cursor.getColumnIndex("hour"));
				record.minute = cursor.getInt(cursor.getColumnIndex("minute"));
				record.remind = cursor.getInt(cursor.getColumnIndex("enable"));
				record.lastRemindDate = cursor.getString(cursor.getColumnIndex("last_remind_date"));
				record.content = cursor.getString(cursor.getColumnIndex("memo_content"));
				record.ringName = cursor.getString(cursor.getColumnIndex("memo_ring_name"));
				record.ringUri = cursor.getString(cursor.getColumnIndex("memo_ring_uri"));
				record.repeatType = cursor.getInt(cursor.getColumnIndex("memo_type"));
				record.remindType = cursor.getInt(cursor.getColumnIndex("memo_remind_type"));
				record.repeatValue = cursor.getString(cursor.getColumnIndex("memo_value"));
			}

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return record;
	}

	/**
	 * Groups matching rows by month: each key is a month, and its value is the list of day numbers
	 * in cursor order, with a day repeated once for each memo on it. For rows (3,5), (3,5), (3,9)
	 * the map is {3=[5, 5, 9]}. Returns null when there are no rows, and a partly filled map if
	 * reading throws midway.
	 */
	private HashMap getMemoDaysByMonth(String[] columns, String selection) {
		HashMap map = null;
		Cursor cursor = null;
		try {
			database4=getReadableDatabase();
			cursor = database4.query("memo", columns, selection, null, null, null,null);

			if (cursor == null)
				return null;

			if (cursor.getCount() == 0)
				return null;

			map = new HashMap(0);
			while (cursor.moveToNext()) {
				int month = cursor.getInt(cursor.getColumnIndex("month"));
				int day = cursor.getInt(cursor.getColumnIndex("day"));

				// Keys are boxed Integers, so containsKey(month) matches the key put below by
				// value.
				if (map.containsKey(month)) {
					List l = (List) map.get(month);
					l.add((Integer) day);
				} else {
					List days = new ArrayList();
					days.add((Integer) day);
					map.put((Integer) month, days);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}

		return map;
	}

	/**
	 * Appends the int arguments straight into the selection text as year=Y and month=M. Only year,
	 * month and day are fetched, and getMemoDaysByMonth groups them.
	 */
	public HashMap getMemoDaysInMonth(int year, int month) {
		StringBuffer sb = new StringBuffer(0);
		sb.append("year=").append(year).append(" and ");
		sb.append("month=").append(month);
		return getMemoDaysByMonth(new String[] { "year", "month", "day" },
				sb.toString());
	}

	/**
	 * 获取数据库中的所有数据
	 * 
	 * @return List<MemoItem>
	 */
	public List getAllMemos() {
		// A null selection makes queryMemos return every row, or null when the table is empty.
		return queryMemos(null);
	}

	/**
	 * 根据日期查询备忘
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return List<MemoItem>
	 */
	public List getMemosOnDate(int year, int month, int day) {
		// The conditions are joined with " and ", so a memo must match year, month and day
		// exactly.
		StringBuffer sb = new StringBuffer(0);
		sb.append("year=").append(year).append(" and ");
		sb.append("month=").append(month).append(" and ");
		sb.append("day=").append(day);
		return queryMemos(sb.toString());
	}

	/**
	 * 获取备忘提醒类型
	 * 
	 * @param id
	 * @return int
	 */
	public int getRemindType(int id) {

		Cursor cursor = null;
		// Also the result when no row has this id or the query fails, so callers cannot tell those
		// cases apart from a stored type of 0.
		int type = 0;
		try {
			database4=getReadableDatabase();
			cursor = database4.query("memo",
					new String[] { "memo_remind_type" }, "id=?",
					new String[] { String.valueOf(id) }, null, null, null);

			if (cursor == null)
				return type;

			if (cursor.moveToFirst()) {
				type = cursor.getInt(cursor.getColumnIndex("memo_remind_type"));
			}

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return type;
	}

	/**
	 * Shared by getAllMemos and getMemosOnDate. The selection goes to SQLite as is, and each row
	 * becomes one MemoItem with the same column mapping as findMemo.
	 */
	private List queryMemos(String selection) {
		Cursor cursor = null;
		List list = null;
		try {
			database4=getReadableDatabase();
			cursor = database4.query("memo", null, selection, null, null, null,null);

			if (cursor == null)
				return null;

			// An empty result gives null, not an empty list, so callers must check for null.
			if (cursor.getCount() == 0)
				return null;

			list = new ArrayList(0);
			while (cursor.moveToNext()) {
				MemoItem memo = new MemoItem();
				memo.id = cursor.getInt(cursor.getColumnIndex("id"));
				memo.year = cursor.getInt(cursor.getColumnIndex("year"));
				memo.month = cursor.getInt(cursor.getColumnIndex("month"));
				memo.day = cursor.getInt(cursor.getColumnIndex("day"));
				memo.hour = cursor.getInt(cursor.getColumnIndex("hour"));
				memo.minute = cursor.getInt(cursor.getColumnIndex("minute"));
				memo.remind = cursor.getInt(cursor.getColumnIndex("enable"));
				memo.lastRemindDate = cursor.getString(cursor.getColumnIndex("last_remind_date"));
				memo.content = cursor.getString(cursor.getColumnIndex("memo_content"));
				memo.ringName = cursor.getString(cursor.getColumnIndex("memo_ring_name"));
				memo.ringUri = cursor.getString(cursor.getColumnIndex("memo_ring_uri"));
				memo.repeatType = cursor.getInt(cursor.getColumnIndex("memo_type"));
				memo.remindType = cursor.getInt(cursor.getColumnIndex("memo_remind_type"));
				memo.repeatValue = cursor.getString(cursor.getColumnIndex("memo_value"));
				list.add(memo);
			}

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * 判断是否有备忘
	 * 
	 * @return boolean
	 */
	public boolean hasMemos() {
		boolean flag = false;
		Cursor cursor = null;
		try {
			 // Only checks whether the table has at least one row; the row itself is not read.
			 cursor = getReadableDatabase().query("memo", null, null, null, null, null,null);
			if (cursor != null && cursor.moveToFirst())
				flag = true;

		} catch (Exception e) {
			flag = false;
		} finally {
			// cursor is still null if the query threw, so the close call is wrapped to ignore that
			// case.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}

		return flag;
	}

	public MemoItem findMemoById(int id) {
		return findMemo("id=" + id);
	}

	/**
	 * 新增一条备忘记录
	 * 
	 * @param memo
	 * @return int
	 */
	public int insertMemo(MemoItem memo) {
		// A null memo inserts nothing, shows no notification and returns 0.
		if (memo == null)
			return 0;

		// Stays 0 if building the values or opening the database throws; SQLiteDatabase.insert
		// itself returns -1 when the row cannot be written.
		long id = 0;
		try {
			ContentValues contentvalues = new ContentValues(0);
			contentvalues.put("year", Integer.valueOf(memo.year));
			contentvalues.put("month", Integer.valueOf(memo.month));
			contentvalues.put("day", Integer.valueOf(memo.day));
			contentvalues.put("hour", Integer.valueOf(memo.hour));
			contentvalues.put("minute", Integer.valueOf(memo.minute));
			contentvalues.put("enable", Integer.valueOf(memo.remind));
			contentvalues.put("last_remind_date", memo.lastRemindDate);
			contentvalues.put("memo_content", memo.content);
			contentvalues.put("memo_type", memo.repeatType);
			contentvalues.put("memo_remind_type", memo.remindType);
			// Ring name, ring URI and repeat value are left out when null, so those columns take
			// the table's default.
			if (memo.ringName != null)
				contentvalues.put("memo_ring_name", memo.ringName);
			if (memo.ringUri != null)
				contentvalues.put("memo_ring_uri", memo.ringUri);

			if (memo.repeatValue != null)
				contentvalues.put("memo_value", memo.repeatValue);

			database4=getWritableDatabase();
			id = database4.insert("memo", null, contentvalues);
		} catch (Exception e) {
			Log.d("MemoDataBase", e.getMessage());
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			close();
		}
		// Runs after close() on every call with a non-null memo, whatever the insert's outcome.
		NotificationHelper.getInstance().showMemoNotification(context);
		// The new row id, narrowed from long to int.
		return new Long(id).intValue();
	}

	/**
	 * 更新备忘数据库
	 * 
	 * @param memo
	 * 
	 * 
	 * @return boolean
	 */
	public boolean updateMemo(MemoItem memo) {
		if (memo == null)
			return false;

		int i = 0;
		try {
			ContentValues contentvalues = new ContentValues(0);
			contentvalues.put("year", Integer.valueOf(memo.year));
			contentvalues.put("month", Integer.valueOf(memo.month));
			contentvalues.put("day", Integer.valueOf(memo.day));
			contentvalues.put("hour", Integer.valueOf(memo.hour));
			contentvalues.put("minute", Integer.valueOf(memo.minute));
			contentvalues.put("enable", Integer.valueOf(memo.remind));
			contentvalues.put("last_remind_date", memo.lastRemindDate);
			contentvalues.put("memo_content", memo.content);
			// A null ring name or URI is skipped, so the stored value is kept rather than cleared.
			if (memo.ringName != null)
				contentvalues.put("memo_ring_name", memo.ringName);
			if (memo.ringUri != null)
				contentvalues.put("memo_ring_uri", memo.ringUri);
			contentvalues.put("memo_type", memo.repeatType);
			contentvalues.put("memo_remind_type", memo.remindType);
			// Always written, so a null repeatValue clears the stored one.
			contentvalues.put("memo_value", memo.repeatValue);

			database4=getWritableDatabase();
			// Rows are matched by memo.id only, and true is returned when at least one row
			// changed.
			String where = "id=" + memo.id;
			i = getWritableDatabase().update("memo", contentvalues, where,null);
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			close();
		}
		return i > 0;
	}

	/**
	 * Saves a memo made by voice (MemoManager): its keyword, the memo_content that the language
	 * server found in the text, is the memo's text. Returns the new row id.
	 */
	public int saveMemo(MemoItem memo) {
		memo.content = memo.keyword;
		return insertMemo(memo);
	}

	/** updateMemo under the name some callers use. */
	public void update(MemoItem memo) {
		updateMemo(memo);
	}

	/**
	 * 根据备忘ID删除一条单独记录
	 * 
	 * @param id
	 * 
	 * @return boolean
	 */
	public boolean deleteMemo(int id) {
		// Ends up true only when a row with this id was removed.
		int i = 0;
		try {
			database4=getWritableDatabase();
			i = getWritableDatabase().delete("memo", "id=" + id,null);

		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "MemoDataBase", CommonUtil2.stackTraceToString(e));
		} finally {
			close();
		}
		// 如果数据库中不存在备忘了，则取消对应的Notification
		if (! hasMemos()) {
			// hasMemos runs after close(), so it opens its own readable database.
			NotificationHelper.getInstance().cancelNotification(3);
		}
		return i > 0;
	}
	
	/**
	 * Closes the helper's database first, then the stored handle if one is held, and clears that
	 * handle so repeated calls skip it.
	 */
	@Override
	public synchronized void close() {
		super.close();
		if(database4!=null){
			database4.close();
			database4=null;
		}
	}
	
	/**
	 * Delegates schema upgrades entirely to DataBaseHelper.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

}
