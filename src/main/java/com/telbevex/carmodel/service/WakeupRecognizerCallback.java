/*
 * Receives recognizer events in wakeup mode and passes each usable result to
 * FloatService.handleWakeupText with AppConstants.WAKEUP_MODE. Like CommandRecognizerCallback,
 * every result restarts wakeup and calls CommonUtil2.disableFeature with the service's
 * pendingFlags. A null result and a blank one both show the "recognition result null" string
 * through handleMenuSwitch with view 1. Only onSpeechStart, onResult and onCancelled do anything.
 */
package com.telbevex.carmodel.service;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.recognition.ExtendedRecognizerCallback;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

final class WakeupRecognizerCallback implements ExtendedRecognizerCallback {
    final FloatService floatService;

    WakeupRecognizerCallback(FloatService floatService) {

        this.floatService = floatService;
    }

    @Override
    public final void onRecordingFinished() {
    }

    @Override
    public final void onVolumeChanged(int flag) {
    }

    @Override
    public final void onSpeechStart() {
        floatService.updateMenuState(0);
    }

    @Override
    public final void onSpeechEnd() {
    }

    @Override
    public final void onResult(String result) {
        VoiceApplication.getInstance().startWakeup();
        CommonUtil2.disableFeature(floatService.pendingFlags,
                floatService.appContext);
        // The null check must come first, because the trim in the next branch would throw on null.
        if (null == result) {
            floatService.handleMenuSwitch(1, false, floatService
                    .getString(R.string.common_speech_recognization_result_null));
        } else if (result != null && result.trim().length() == 0) {
            floatService.handleMenuSwitch(1, false, floatService
                    .getString(R.string.common_speech_recognization_result_null));
        } else {
            // Menu state 1 is set before the text is handled, the same order
            // CommandRecognizerCallback uses for parsed commands.
            floatService.updateMenuState(1);
            FloatService.handleWakeupText(floatService, result, AppConstants.WAKEUP_MODE);
        }

    }

    @Override
    public final void onErrorMessage(String arg0) {
    }

    @Override
    public final void onCancelled() {
        // Cancelling calls disableFeature on the same flags as onResult, but it does not restart
        // wakeup.
        CommonUtil2.disableFeature(floatService.pendingFlags,
                floatService.appContext);
    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onReady() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public final void onPartialResult(final String result) {

    }
}
