/*
 * Marker interface that adds no methods to RecognizerCallback.
 */
package com.telbevex.carmodel.recognition;

public interface ExtendedRecognizerCallback extends RecognizerCallback {
}
