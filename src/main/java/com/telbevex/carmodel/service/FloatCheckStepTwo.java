package com.telbevex.carmodel.service;

/**
 * Hides the view while the main activity is in front.
 */
final class FloatCheckStepTwo implements Runnable {

    final FloatCheckTask floatCheckTask;

    FloatCheckStepTwo(FloatCheckTask floatCheckTask) {
        this.floatCheckTask = floatCheckTask;
    }

    @Override
    public final void run() {
        this.floatCheckTask.floatService.hideFloatView();
    }
}
