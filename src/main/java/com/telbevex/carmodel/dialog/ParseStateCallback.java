package com.telbevex.carmodel.dialog;

import com.telbevex.carmodel.recognition.SpeechStateListener;
import com.telbevex.carmodel.util.ToastHelper;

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
        ToastHelper.getInstance(RecoDialogFactory.appContext).showMessage("正在语义解析，请稍候");
    }

    @Override
    public final void onStart() {
        ToastHelper.getInstance(RecoDialogFactory.appContext).showMessage("正在语义解析，请稍候");
    }
}
