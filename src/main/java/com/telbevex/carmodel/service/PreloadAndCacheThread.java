package com.telbevex.carmodel.service;

import com.telbevex.carmodel.util.PreloadDataUtil;

/**
 * Loads news off the main thread.
 */
final class PreloadAndCacheThread extends Thread {

    final PreloadDataService preloadService;

    PreloadAndCacheThread(PreloadDataService preloadService) {
        this.preloadService = preloadService;
    }

    @Override
    public final void run() {
        PreloadDataUtil.getInstance();
        PreloadDataUtil.getNews();
    }
}
