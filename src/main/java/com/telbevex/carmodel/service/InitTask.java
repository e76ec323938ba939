package com.telbevex.carmodel.service;

/**
 * Runs shortly after recognition restarts and puts the menu back to its listening texts.
 */
final class InitTask implements Runnable {
    final FloatService floatService;

    InitTask(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final void run() {
        floatService.updateMenuState(0);
    }
}
