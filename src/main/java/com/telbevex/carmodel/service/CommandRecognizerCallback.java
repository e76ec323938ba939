/*
 * Receives recognizer events during a floating command session and turns the final text into an
 * action. onResult restarts wakeup and calls CommonUtil2.disableFeature with the service's
 * pendingFlags, then runs the text through CommandParser. A command longer than two characters
 * goes to FloatService.dispatchCommand; if nothing takes it, VoiceSearchActivity receives it as
 * "float_result". onReady and onPartialResult clear the service's dragging flag, which
 * UnlockClickListener reads. Several events are left empty.
 */
package com.telbevex.carmodel.service;

import android.content.Intent;
import android.util.Log;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.response.CommandParser;
import com.telbevex.carmodel.recognition.VoiceCallback;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.britezo.VoiceApplication;

final class CommandRecognizerCallback implements VoiceCallback {
    final FloatService floatService;

    CommandRecognizerCallback(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void onSpeechStart() {
        // Menu state 0 is shown while speech is coming in, and onResult moves it to 1.
        floatService.updateMenuState(0);
    }

    @Override
    public final void onSpeechEnd() {
    }

    @Override
    public final void onResult(String result) {
        // Wakeup is restarted and disableFeature is called on every result, including a null one,
        // so these two steps do not depend on whether the recognition succeeded.
        VoiceApplication.getInstance().startWakeup();
        CommonUtil2.disableFeature(floatService.pendingFlags,
                floatService.appContext);

        if (null != result) {
            floatService.updateMenuState(1);

            CommandParser parser = CommandParser.getInstance();
            String command = parser.parseCommand(floatService.appContext, result);
            Log.w("FloatService", "result:" + result + ",command:" + command);
            // A null command and a command of two characters or fewer, such as "ok", both lead to
            // announceNetworkState in the else branch.
            boolean hasCommand = command != null;
            try {
                if (hasCommand && command.length() > 2) {
                    boolean dispatched = floatService
                            .dispatchCommand(command);
                    // dispatchCommand returns false when the service did not handle the command.
                    // The fallback then opens the search screen with the command and switches the
                    // menu to view 1.
                    if (!dispatched) {
                        Intent intent = new Intent(floatService.appContext,
                                VoiceSearchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("float_result", command);
                        floatService.appContext.startActivity(intent);
                        floatService.switchMenuView(1);
                    }
                } else {
                    floatService.announceNetworkState();
                }
            } catch (Exception e) {
                // Failures from dispatching or from starting the activity are not reported to
                // analytics here; the user only hears the network-state announcement.
                floatService.announceNetworkState();
            }
        } else {
            // A null result shows the "recognition result null" string through handleMenuSwitch
            // with view 1 and false.
            floatService.handleMenuSwitch(1, false, floatService.appContext
                    .getString(R.string.common_speech_recognization_result_null));
        }

    }

    @Override
    public final void onErrorMessage(String arg0) {
    }

    @Override
    public final void onCancelled() {
        // A cancelled session calls disableFeature on the same flags as onResult, but it does not
        // restart wakeup.
        CommonUtil2.disableFeature(floatService.pendingFlags,
                floatService.appContext);
    }

    @Override
    public final void onRecordingFinished() {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onVolumeChanged(int flag) {
    }

    @Override
    public final void onPartialResult(String result) {
        floatService.dragging = false;
        // Each partial result replaces the menu text with the partial-result lexicon string, not
        // with the recognized text.
        floatService.handleMenuSwitch(1, false, floatService
                .getString(R.string.wakeup_lexicon_partial_result));
    }

    @Override
    public final void onReady() {
        floatService.dragging = false;
        floatService.updateMenuState(0);
        // Recognition resumes only after dragging is cleared and the menu is set to state 0.
        floatService.resumeRecognition();
    }

    @Override
    public final void onStop() {

    }
}
