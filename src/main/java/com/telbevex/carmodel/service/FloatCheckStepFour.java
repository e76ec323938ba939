package com.telbevex.carmodel.service;

import com.telbevex.carmodel.util.CommonUtil2;

/**
 * Fallback case: the desktop-only setting decides whether the view is hidden or shown.
 */
final class FloatCheckStepFour implements Runnable {

    final FloatCheckTask floatCheckTask;

    FloatCheckStepFour(FloatCheckTask floatCheckTask) {
        this.floatCheckTask = floatCheckTask;
    }

    @Override
    public final void run() {
        if (CommonUtil2.isOnlyDesktopDisplay()) {
            this.floatCheckTask.floatService.hideFloatView();
        } else {
            this.floatCheckTask.floatService.showFloatView();
        }
    }
}
