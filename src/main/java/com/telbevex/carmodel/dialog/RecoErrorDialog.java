package com.telbevex.carmodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.layout.DialogRecoLayout;
import com.telbevex.carmodel.recognition.SpeechStateListener;

/**
 * @ClassName RecoErrorDialog
 */
public final class RecoErrorDialog extends Dialog {

    public static View view = null;
    public static DialogRecoLayout recoLayout = null;
    public static LinearLayout contentLayout = null;
    public static Button positiveButton = null;
    public static Button negativeButton = null;
    public static SpeechStateListener callback = null;
    public int state = 0;
    public Context context = null;

    public RecoErrorDialog(Context context) {
        super(context, R.style.Theme_HowAreYouDialog);
        this.context = context;
    }

    public static void resetLayout() {
        if (recoLayout != null) {
            recoLayout.resetState();
        }
    }

    public static void setCallback(SpeechStateListener callback) {
        RecoErrorDialog.callback = callback;
    }

    public final void updateState(int state, Object obj) {
        this.state = state;
        if (recoLayout != null) {
            recoLayout.updateState(state, obj);
        }
        if (positiveButton != null) {
            // Each update restores the default button text, so the repair label from state 11
            // lasts only until the next update.
            positiveButton.setText("确定");
        }
        switch (state) {
            case 8:
                dismiss();
                break;
            case 11:
                if (positiveButton != null) {
                    positiveButton.setText("修复引擎");
                    // obj must be non-null here; its text becomes the AUTH_FAIL_CODE extra for the
                    // repair screen.
                    positiveButton.setOnClickListener(new RepairClickListener(this, obj.toString(), context));
                    break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            // With controlCallback installed, onStart cancels recognition and dismisses the dialog
            // before the default back handling runs.
            callback.onStart();
        }
        super.onBackPressed();
    }
}
