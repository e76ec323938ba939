package com.telbevex.carmodel.service;

/**
 * Shows the view when the service allows it in the current context.
 */
final class FloatCheckStepThree implements Runnable {

    final FloatCheckTask floatCheckTask;

    FloatCheckStepThree(FloatCheckTask floatCheckTask) {
        this.floatCheckTask = floatCheckTask;
    }

    @Override
    public final void run() {
        this.floatCheckTask.floatService.showFloatView();
    }
}
