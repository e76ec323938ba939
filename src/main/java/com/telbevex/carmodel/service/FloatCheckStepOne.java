package com.telbevex.carmodel.service;

/**
 * Hides the view when floating is disabled in settings.
 */
final class FloatCheckStepOne implements Runnable {

    final FloatCheckTask floatCheckTask;

    FloatCheckStepOne(FloatCheckTask floatCheckTask) {
        this.floatCheckTask = floatCheckTask;
    }

    @Override
    public final void run() {
        this.floatCheckTask.floatService.hideFloatView();
    }
}
