package com.velvalia.hcicloudsdk.push;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用于存储一组时间戳消息的列表<br>
 * 和消息内容的解析
 */
public final class TimestampList
{

	/**
	 * 存储时间戳条目<br>
	 */
	private ArrayList entries;

	private ResponseWrapper payload;

	// formatter for the date
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * jsonText is not read; entries come only from the parsed wrapper passed as pl.
	 */
	public TimestampList(String jsonText, ResponseWrapper pl)
	{
		payload = pl;
		loadEntries();
	}

	/**
	 * Each timestamp string that fails to parse is logged and skipped, so the list can be shorter
	 * than the source and stays empty for an empty source.
	 */
	private void loadEntries()
	{
		entries = new ArrayList();

		ResponseBody body = payload.getBody();

		ItemList item = body.getItem().getSummary();
		body.getList();
		ArrayList timestamps = item.getEntries();
		for (int i = 0; i < timestamps.size(); i++)
		{
			Date dt;
			try
			{
				String dateText = (String) timestamps.get(i);
				// The formatter is a shared static SimpleDateFormat, and that class is not
				// thread-safe; "HH" reads a 24-hour clock.
				dt = dateFormat.parse(dateText);
				TimestampEntry entry = new TimestampEntry();
				entry.setDate(dt);
				entries.add(entry);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

	}

	public final ArrayList getEntries()
	{
		return entries;
	}

	public final ResponseWrapper getPayload()
	{
		return payload;
	}

}
