package com.telbevex.carmodel.dialog;

import android.util.Log;

import com.telbevex.carmodel.response.ListenerManager;
import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.britezo.VoiceApplication;

final class RecoStateListener implements RecognizerCallback {
    final RecoDialogFactory factory;

    RecoStateListener(RecoDialogFactory recodialogfactory) {
        factory = recodialogfactory;
    }

    @Override
    public final void onRecordingFinished() {
        Log.d("RecoDialogFactory", "onstopRecognize END_STATE");
        factory.userListener.onRecordingFinished();
    }

    @Override
    public final void onVolumeChanged(int i) {
        // The volume level is passed as the object for state 5.
        factory.updateState(5, i);
        factory.userListener.onVolumeChanged(i);
    }

    @Override
    public final void onResult(String s) {
        Log.d("RecoDialogFactory", "onEndRecognize END_STATE");
        Log.d("RecoDialogFactory", "result  " + s);
        // isplay becomes false only for an exact empty string; null and any non-empty text set it
        // to true.
        if (s != null && s.equals("")) {
            VoiceApplication.getInstance().isplay = false;
        } else {
            VoiceApplication.getInstance().isplay = true;
        }
        factory.userListener.onResult(s);
        // The factory's recognizeListener is set as ListenerManager's call listener before the
        // text is submitted.
        ListenerManager.getInstance(RecoDialogFactory.appContext).setCallListener(factory.recognizeListener);
        ListenerManager.getInstance(RecoDialogFactory.appContext).submitText(s);
    }

    @Override
    public final void onSpeechEnd() {
        Log.d("RecoDialogFactory", "onstartRecognize PARSE_STATE");
        factory.showState(2);
        factory.userListener.onSpeechEnd();
    }

    @Override
    public final void onPartialResult(String s) {
        Log.d("RecoDialogFactory", "onEngineInitFail INIT_ENGINE_FAIL_STATE");
        // State 11 with this text puts the repair button on the dialog, and the text later becomes
        // the AUTH_FAIL_CODE extra.
        factory.updateState(11, s);
        factory.userListener.onPartialResult(s);
    }

    @Override
    public final void onSpeechStart() {
        Log.d("RecoDialogFactory", "onstartListening RECO_STATE");
        factory.userListener.onSpeechStart();
    }

    @Override
    public final void onErrorMessage(String s) {
        // State 8 makes RecoErrorDialog dismiss itself, which in turn runs the factory's dismiss
        // listener.
        factory.showState(8);
        factory.userListener.onErrorMessage(s);
    }

    @Override
    public final void onCancelled() {
        Log.d("RecoDialogFactory", "oncancelRecognize END_STATE");
        factory.showState(6);
        factory.userListener.onCancelled();
    }

    @Override
    public final void onReset() {
        Log.d("RecoDialogFactory", "onEngineInitStart INIT_ENGINE_STATE");
        factory.showState(9);
    }

    @Override
    public final void onReady() {
        Log.d("RecoDialogFactory", "onEngineInitSuccess INIT_ENGINE_SUCCESS_STATE");
        if (factory.engineHelper != null) {
            // Recognition is started again once the engine reports ready, before the dialog is
            // shown state 10.
            factory.engineHelper.start2();
        }
        factory.showState(10);
    }

    @Override
    public final void onStop() {
        factory.showState(7);
        // From here on, the dialog buttons and back key show the parsing toast instead of stopping
        // or cancelling the engine.
        factory.currentCallback = factory.parseCallback;
        RecoErrorDialog.setCallback(factory.currentCallback);
    }
}
