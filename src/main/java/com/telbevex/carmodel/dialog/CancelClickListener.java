package com.telbevex.carmodel.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final RecoErrorDialogBuilder manager;

    CancelClickListener(RecoErrorDialogBuilder recoerrordialogbuilder) {
        manager = recoerrordialogbuilder;
    }

    @Override
    public final void onClick(View view) {
        // Throws if no callback has been set.
        RecoErrorDialog.callback.onStop();
    }
}
