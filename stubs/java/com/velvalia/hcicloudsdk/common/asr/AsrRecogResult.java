package com.velvalia.hcicloudsdk.common.asr;

import java.util.ArrayList;

/**
 * Stand-in for the speech SDK's recognition result: the candidates, best first.
 */
public class AsrRecogResult
{
	private final ArrayList<AsrRecogItem> recogItemList = new ArrayList<AsrRecogItem>();

	public ArrayList<AsrRecogItem> getRecogItemList()
	{
		return recogItemList;
	}
}
