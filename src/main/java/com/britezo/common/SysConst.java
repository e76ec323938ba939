package com.britezo.common;

import com.telbevex.carmodel.common.AppConstants;

/**
 * Constants of the cloud recognition session.
 */
public final class SysConst {

	public static final String TAG = "MSC";

	/** Recorder sample rate; the encoded data counts one unit per sample. */
	public static final float READ_RATE = 16000.0f;

	/** Address the audio of a session is streamed to. */
	public static final String REC_URL = AppConstants.SERVER + "/rec";
}
