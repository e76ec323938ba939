// Stand-in for the iFlytek MSC SDK's SpeechConstant: parameter names for setParameter.
package com.iflytek.cloud;

public final class SpeechConstant {
	/** Setting this key to null clears all parameters. */
	public static final String PARAMS = "params";
	public static final String ENGINE_START = "engine_start";
	public static final String IVW_THRESHOLD = "ivw_threshold";
	public static final String IVW_SST = "sst";
	public static final String KEEP_ALIVE = "keep_alive";
	public static final String REQUEST_AUDIO_FOCUS = "request_audio_focus";

	private SpeechConstant() {
	}
}
