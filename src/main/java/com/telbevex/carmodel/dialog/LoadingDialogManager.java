package com.telbevex.carmodel.dialog;

import android.content.Context;
import android.view.Gravity;

import com.telbevex.carmodel.R;

/**
 * @ClassName LoadingDialogManager
 * @Description 加载Dialog管理类，保持全局唯一
 * <p/>
 */
public final class LoadingDialogManager {

    private static LoadingDialogManager instance;
    private static Object lock = new Object();
    private LoadingDialog loadingDialog = null;

    private LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    public LoadingDialog getDialog(Context mContext) {
        // The dialog is built once, with the first Context passed; later contexts are ignored.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setContentView(R.layout.loading_ball);
            loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return loadingDialog;
    }

    public void dismissDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
