package com.velvalia.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the speech SDK's shared parameter holder behind AsrConfig, AsrInitParam, TtsConfig
 * and TtsInitParam: keeps key/value pairs in the order first added (adding a key again replaces
 * its value) and joins them as "key=value,key=value". A null value leaves its key out.
 */
public class ParamConfig
{
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void addParam(String key, String value)
	{
		params.put(key, value);
	}

	public String getStringConfig()
	{
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			if (entry.getValue() == null)
			{
				continue;
			}
			if (sb.length() > 0)
			{
				sb.append(',');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
