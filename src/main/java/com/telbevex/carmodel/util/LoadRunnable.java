package com.telbevex.carmodel.util;

import java.security.MessageDigest;

/**
 * Hashing of the daily token.
 */
final class LoadRunnable {

	/** The MD5 hash of the UTF-8 text as 32 lower-case hex digits. */
	static String digest(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
