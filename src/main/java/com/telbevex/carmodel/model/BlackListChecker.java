/*
 * Checks a phone number against the rules stored in BlackNumberDatabase, scanning rows until the
 * first match. A rule holding "*" is matched as a pattern where "*" stands for any run of digits;
 * any other non-empty rule must equal the number exactly.
 */
package com.telbevex.carmodel.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.database.BlackNumberDatabase;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BlackListChecker
{
	public static boolean isBlacklisted(String number, Context context)
	{
		boolean result = false;
		BlackNumberDatabase db = new BlackNumberDatabase(context);
		db.open();
		Cursor cursor = db.queryNumbers();
		
		try
		{
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					String rule = cursor.getString(cursor.getColumnIndex("number"));
					if (!TextUtils.isEmpty(rule))
					{
						if (rule.contains("*"))
						{
							// "*" in a stored rule matches any run of digits
							rule = Pattern.quote(rule).replace("*", "\\E\\d*\\Q");
			
							// Example: rule "010*" becomes \Q010\E\d*\Q\E, so matches() accepts
							// "0101234" and "010" but rejects "010-12" or "9010".
							Pattern p = Pattern.compile(rule);
							Matcher m = p.matcher(number);
			
							if (m.matches())
							{
								result = true;
								break;
							}
			
						}
						else
						{
							// Exact string comparison with no normalising, so "+86138..." and
							// "138..." differ.
							if (rule.equals(number))
							{
								result = true;
								break;
							}
						}
					}
				}
			}
			
		}
		catch (Exception e)
		{
		    // result is only set to true just before a break, so any failure during the scan
		    // returns false.
		    AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "IsBlackList", CommonUtil2.stackTraceToString(e));
		} 
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				db.close();
			}
		}
		
		return result;
		
	}
}
