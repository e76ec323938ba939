package com.telbevex.carmodel.service;

/**
 * Runs the refresh on the handler's thread.
 */
final class FloatRefreshPoster implements Runnable {

    final FloatRefreshTask refreshTask;

    FloatRefreshPoster(FloatRefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public final void run() {
        FloatService.refreshFloatView(this.refreshTask.floatService);
    }
}
