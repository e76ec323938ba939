/*
 * A RecognizerCallback under another name; it adds no methods of its own.
 */
package com.telbevex.carmodel.recognition;

public interface VoiceCallback extends RecognizerCallback {
}
