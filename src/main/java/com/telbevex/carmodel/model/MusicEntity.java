package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * One song, from the phone's media store or from an online search. Strings start as "" and
 * numbers as 0; duration is in milliseconds.
 */
public class MusicEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Media store id of a local song. */
	public int id;
	public String title = "";
	public String displayName = "";
	public String artistKey = "";
	public String singer = "";
	public String album = "";
	/** Length in milliseconds, and the same as text. */
	public int duration;
	public String durationText = "";
	public long size;
	/** File of a local song. */
	public String path = "";
	/** Addresses of an online song. */
	public String url = "";
	public String imgUrl = "";
	public String lyricUrl = "";
	/** Where playback starts, in milliseconds. */
	public int startPosition;
	public boolean isLocal;
	public boolean isOnline;
	public boolean cacheable;
	public boolean hasLyric;
	public boolean isTimed;
	public boolean exactMatch;
}
