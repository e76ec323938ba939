/*
 * Empty marker type; SinceVoicePlayer.setEngine takes one and casts it to SincevoiceCallback.
 */
package com.telbevex.carmodel.tts;

public interface TtsEngine {
}
