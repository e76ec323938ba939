package com.telbevex.carmodel.recognition;

/**
 * Turns an engine's volume reading into the recognition dialog's level, 0 to 10. Each engine
 * gives its own maximum: 100 for Yunzhisheng, 30 for Ifly, 10 for hcicloud.
 */
final class VolumeScaler {

	private static final VolumeScaler instance = new VolumeScaler();

	private VolumeScaler() {
	}

	static VolumeScaler getInstance() {
		return instance;
	}

	/** The level of volume out of max; 15 out of 30 gives 5. */
	static int scale(int volume, int max) {
		if (max <= 0 || volume <= 0) {
			return 0;
		}
		return Math.min(10, Math.round(volume * 10.0f / max));
	}
}
