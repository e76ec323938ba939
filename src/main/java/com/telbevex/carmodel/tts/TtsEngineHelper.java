package com.telbevex.carmodel.tts;

/**
 * Speech settings that depend on the mode of a request.
 */
final class TtsEngineHelper {

	/**
	 * How many times the engine speaks a request of this mode: the count set for SMS and incoming
	 * calls, once for anything else.
	 */
	static int getEngineType(String mode) {
		return mode == null ? 1 : PlaybackSource.getCounter(mode);
	}
}
