package com.velvalia.hcicloudsdk.common.asr;

/**
 * Stand-in for the speech SDK's single recognition candidate: its text and its score.
 */
public class AsrRecogItem
{
	private String recogResult;
	private int score;

	public String getRecogResult()
	{
		return recogResult;
	}

	public int getScore()
	{
		return score;
	}
}
