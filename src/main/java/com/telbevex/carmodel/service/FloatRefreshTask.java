package com.telbevex.carmodel.service;

import java.util.TimerTask;

/**
 * The field floatService must be set before the timer first fires, or run throws.
 */
final class FloatRefreshTask extends TimerTask {

    FloatService floatService;

    FloatRefreshTask() {
    }

    @Override
    public final void run() {
        this.floatService.handler.post(new FloatRefreshPoster(this));
    }
}
