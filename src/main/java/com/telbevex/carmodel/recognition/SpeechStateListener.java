/*
 * Listener with one notification for when speech starts and one for when it stops.
 */
package com.telbevex.carmodel.recognition;

public interface SpeechStateListener {
    void onStart();

    void onStop();

}
