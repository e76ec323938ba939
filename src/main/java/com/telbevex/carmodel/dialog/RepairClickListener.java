package com.telbevex.carmodel.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telbevex.carmodel.view.RepairOfflineEngineActivity;

final class RepairClickListener implements View.OnClickListener {
    final RecoErrorDialog dialog;
    private final String message;
    private final Context context;

    RepairClickListener(RecoErrorDialog recoerrordialog, String s, Context context2) {
        dialog = recoerrordialog;
        message = s;
        context = context2;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("AUTH_FAIL_CODE", message);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, RepairOfflineEngineActivity.class);
        context.startActivity(intent);
        // Dismissing runs the dialog's dismiss listener, which for factory-built dialogs pushes
        // state 0 and schedules wake-up.
        dialog.dismiss();
    }
}
