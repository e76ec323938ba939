package com.telbevex.carmodel.storage;

import java.io.File;

/**
 * Storage of head units that have a second SD card, mounted at /mnt/sdcard2.
 */
public final class StorageHelper {

	private static final String SECOND_CARD = "/mnt/sdcard2";

	/** True when the second card is mounted and can be written. */
	public static boolean hasSecondSdCard() {
		File card = new File(SECOND_CARD);
		return card.isDirectory() && card.canWrite();
	}
}
