package com.telbevex.carmodel.model;

/**
 * A speak format: how an SMS or a call is announced, as the text before and after the name. It
 * holds a saved format's texts and the preference keys the format screen stores them under;
 * everything is null until set.
 */
public class DataHelper {

	/** 0 SMS format, 1 call format. */
	public int type;
	/** Which preview buildFormat makes: 0 SMS, 1 call. */
	public int pattern;
	public String title;
	public String name;
	public String number;
	public String leftContent;
	public String rightContent;
	public String speakContent;
	public String speakContent1;
	public String leftContentKey;
	public String rightContentKey;
	public String resultKey;
}
