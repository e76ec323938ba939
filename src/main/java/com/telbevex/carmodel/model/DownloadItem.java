package com.telbevex.carmodel.model;

import java.io.Serializable;

/**
 * One file to download: its address, the file name it is saved under and what it is for.
 */
public final class DownloadItem implements Serializable {

	/** 10 is the offline engine. */
	public int id;
	public int type;
	/** 0 an app package to install, 1 a zip to unpack. */
	public int fileType;
	/** Name shown in the notification and key of the progress preference. */
	public String name = "";
	public String url = "";
	public String fileName = "";
	public int progress;
	/** Progress and end are broadcast and kept in the preferences. */
	public boolean broadcastState;
	/** The finished download is reported to analytics. */
	public boolean reportStats;
}
