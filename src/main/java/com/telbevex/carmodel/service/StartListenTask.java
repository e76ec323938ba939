package com.telbevex.carmodel.service;

/**
 * Starts listening once the menu window is shown.
 */
final class StartListenTask implements Runnable {
    final FloatService floatService;

    StartListenTask(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void run() {
        floatService.resumeRecognition();
    }
}
