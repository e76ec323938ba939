package com.telbevex.carmodel.dialog;

import android.content.DialogInterface;
import android.util.Log;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final RecoDialogFactory factory;

    DialogDismissListener(RecoDialogFactory recodialogfactory) {
        factory = recodialogfactory;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        Log.e("RecoDialogFactory", "onDismiss");
        factory.showState(0);
        factory.scheduleWakeupAndUpdate();
    }
}
