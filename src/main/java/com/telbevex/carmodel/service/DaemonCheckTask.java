package com.telbevex.carmodel.service;

import com.telbevex.carmodel.util.EngineManager;

/**
 * Copies engine assets using the service context.
 */
final class DaemonCheckTask implements Runnable {

    final DaemonService daemonService;

    DaemonCheckTask(DaemonService daemonService) {
        this.daemonService = daemonService;
    }

    @Override
    public final void run() {
        EngineManager.getInstance().copyEngineAssets(this.daemonService.context);
    }
}
