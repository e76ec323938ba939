/*
 * Common operations of a recognizer: set the result callback, start, stop and cancel.
 */
package com.telbevex.carmodel.recognition;

public interface Recognizer {

    void setCallback(RecognizerCallback callback);

    void cancel();

    void start2();

    void stop();
}
