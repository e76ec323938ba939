/*
 * Callback interface with a single method, onSpeak, which receives a content string.
 */
package com.telbevex.carmodel.tts;

public interface SpeakCallback {
	public void onSpeak(String content);
}
