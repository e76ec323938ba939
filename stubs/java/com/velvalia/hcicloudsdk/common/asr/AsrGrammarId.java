package com.velvalia.hcicloudsdk.common.asr;

/**
 * Stand-in for the speech SDK's grammar id holder, filled by a successful grammar load; 0 means
 * no grammar is loaded.
 */
public class AsrGrammarId
{
	private int grammarId;

	public int getGrammarId()
	{
		return grammarId;
	}
}
