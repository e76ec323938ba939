package com.telbevex.carmodel.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.telbevex.carmodel.recognition.RecognizerCallback;
import com.telbevex.carmodel.recognition.RecognizerFacade;
import com.telbevex.carmodel.recognition.SpeechStateListener;
import com.telbevex.carmodel.util.CommonUtil2;

/**
 * @ClassName RecoDialogFactory
 * @Description 录音动画框管理类
 */
public final class RecoDialogFactory {

    private static RecoDialogFactory instance = null;
    /**
     * Static, and overwritten by every getInstance call, so dialogs, toasts and broadcasts use the
     * context of the most recent caller.
     */
    static Context appContext = null;
    private static Object instanceLock = new Object();
    private RecoErrorDialogBuilder dialogBuilder = null;
    RecoErrorDialog dialog = null;
    RecognizerCallback userListener = null;
    Handler handler = new Handler();
    public RecognizerFacade engineHelper = null;
    private Object dialogLock = new Object();
    private int pendingState = 0;
    private boolean cancelable = false;
    /**
     * The listener that the dialog's buttons and back key report to; it starts as controlCallback
     * and is switched to parseCallback when recording stops.
     */
    SpeechStateListener currentCallback = null;
    RecognizerCallback recognizeListener = new RecoStateListener(this);
    SpeechStateListener parseCallback = new ParseStateCallback(this);
    SpeechStateListener controlCallback = new RecoControlCallback(this);
    DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);

    private RecoDialogFactory() {
    }

    public static RecoDialogFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RecoDialogFactory();
                }
            }
        }
        appContext = context;
        return instance;
    }

    public final void showState(int state) {
        // Every showState call passes the boxed value 1000 as the state's object.
        updateState(state, 1000);
    }

    public final void updateState(int state, Object obj) {
        if (dialog != null) {
            dialog.updateState(state, obj);
        }
    }

    public final void setUserListener(RecognizerCallback recognizerCallback) {
        userListener = recognizerCallback;
    }

    public final void showDialog(boolean cancelable) {
        if (dialog == null) {
            Log.d("RecoDialogFactory", "mReDialog is null");
        }
        // A dialog already on screen blocks a second one, and in that case recognition is not
        // started.
        if (canShowDialog()) {
            this.cancelable = cancelable;
            if (engineHelper == null) {
                engineHelper = RecognizerFacade.getInstance(appContext);
            }
            Log.d("RecoDialogFactory", "show mReDialog");
            // Each show builds a new dialog, which also replaces the static view fields in
            // RecoErrorDialog.
            dialog = new RecoErrorDialogBuilder(appContext).create();
            dialog.setOnDismissListener(dismissListener);
            currentCallback = controlCallback;
            dialog.setCallback(currentCallback);
            dialog.resetLayout();
            dialog.show();
            // The callback is registered before start2, so recognizeListener receives events from
            // the start of recognition.
            engineHelper.setCallback(recognizeListener);
            engineHelper.start2();
        }
    }

    public final boolean canShowDialog() {
        boolean z = true;
        // Any exception during the check is swallowed and leaves the result true, which allows the
        // dialog to be shown.
        try {
            if (dialog != null && dialog.isShowing()) {
                z = false;
            }
        } catch (Exception e) {
        }
        return z;
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void scheduleWakeupAndUpdate() {
        handler.postDelayed(new WakeupRunnable(this), 200);
        CommonUtil2.sendUpdateBroadcast(appContext, "android.intent,action,update_main_activity_action", new int[]{1, 1});
    }

}
