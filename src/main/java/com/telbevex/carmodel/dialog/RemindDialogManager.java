package com.telbevex.carmodel.dialog;

import android.app.Activity;
import android.content.Context;

import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.fragment.RemindFragment;

/**
 * @ClassName RemindDialogManager
 * @Description RemindDialog管理类
 */
public final class RemindDialogManager {

    private static RemindDialogManager instance = null;
    private static Object lock = new Object();

    private RemindDialogManager() {
    }

    public static RemindDialogManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RemindDialogManager();
                }
            }
        }
        return instance;
    }

    public synchronized void showOnce(Context context) {
        // The flag defaults to false, so the first call shows the reminder; the flag is set true
        // after every call, so later calls skip the reminder while it stays true.
        boolean isShow = PrefsManager.getInstance().getBoolean("IS_FIRST_SHOW_REMIND", false);
        if (!isShow) {
            showRemindDialog(context);
        }
        PrefsManager.getInstance().setBoolean("IS_FIRST_SHOW_REMIND", true);
    }

    public void showRemindDialog(Context context) {
        RemindFragment fragment = new RemindFragment();
        fragment.setClickListener(new RemindClickListener(this));
        // The context must be an Activity, whose fragment manager hosts the dialog under the tag
        // remindFragment.
        fragment.show(((Activity) context).getFragmentManager(), "remindFragment");
    }


}
