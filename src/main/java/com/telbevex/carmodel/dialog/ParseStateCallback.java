package com.telbevex.carmodel.dialog;

import com.telbevex.carmodel.recognition.SpeechStateListener;
import com.telbevex.carmodel.util.ToastHelper2;

/**
 * Both actions show the same toast while parsing runs.
 */
final class ParseStateCallback implements SpeechStateListener {
    final RecoDialogFactory factory;

    ParseStateCallback(RecoDialogFactory recodialogfactory) {
        factory = recodialogfactory;
    }

    @Override
    public final void onStop() {
        ToastHelper2.getInstance(RecoDialogFactory.appContext).showMessage("正在语义解析，请稍候");
    }

    @Override
    public final void onStart() {
        ToastHelper2.getInstance(RecoDialogFactory.appContext).showMessage("正在语义解析，请稍候");
    }
}
