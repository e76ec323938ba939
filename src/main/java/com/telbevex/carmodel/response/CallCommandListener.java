/*
 * Turns speech heard during a call into call actions. When the recognizer reports ready, a
 * listener of this type becomes its callback and recognition starts. Each final result is then
 * checked for the answer or hang-up marker, and CallMgr is asked to answer or end the call. The
 * other callbacks do nothing.
 */
package com.telbevex.carmodel.response;

import android.content.Context;

import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.recognition.RecognizerFacade;
import com.telbevex.carmodel.util.CallMgr;

public final class CallCommandListener implements RecognizerCallback {

    private Context context = null;

    public CallCommandListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReady() {
        // A new listener on the same context is installed before starting, so the results of this
        // session come back to onResult.
        RecognizerFacade.getInstance(context).setCallback(new CallCommandListener(context));
        RecognizerFacade.getInstance(context).startRecognition();
    }

    @Override
    public void onResult(String result) {
        // At most one of the two checks holds for any text, so one result never both answers and
        // ends the call.
        if (CommandParser.getInstance().isAnswerCommand(result)) {
            CallMgr.getInstance().answerRingingCallWithBroadcast(context);
        }
        if (CommandParser.getInstance().isHangupCommand(result)) {
            CallMgr.getInstance().endCall(context);
        }

    }

    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onSpeechStart() {

    }

    @Override
    public void onSpeechEnd() {
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPartialResult(String text) {
    }

    @Override
    public void onRecordingFinished() {
    }

}
