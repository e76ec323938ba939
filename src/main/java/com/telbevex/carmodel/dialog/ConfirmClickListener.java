package com.telbevex.carmodel.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final RecoErrorDialogBuilder manager;

    ConfirmClickListener(RecoErrorDialogBuilder recoerrordialogbuilder) {
        manager = recoerrordialogbuilder;
    }

    @Override
    public final void onClick(View view) {
        // Throws if no callback has been set.
        RecoErrorDialog.callback.onStart();
    }
}
