// Stand-in for com.vlingo.client.android.core.audio.SpeexJNI, the JNI wrapper of the native Speex
// encoder (not served by any registry).
package com.vlingo.client.android.core.audio;

/**
 * The Speex encoder. Its native library is not available here, so nothing is encoded.
 */
public class SpeexJNI {
	/** Encodes the samples into out; returns the number of bytes written, always 0 here. */
	public int Encode(short[] pcm, byte[] out, int outMax, int flag) {
		return 0;
	}
}
