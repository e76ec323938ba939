package com.telbevex.carmodel.service;

import com.telbevex.carmodel.util.PreloadDataUtil;

/**
 * Loads weather off the main thread.
 */
final class PreloadDataThread extends Thread {

    final PreloadDataService preloadService;

    PreloadDataThread(PreloadDataService preloadService) {
        this.preloadService = preloadService;
    }

    @Override
    public final void run() {
        PreloadDataUtil.getInstance();
        PreloadDataUtil.getWeather();
    }
}
