package com.telbevex.carmodel.service;

import android.view.View;

/**
 * Puts the menu back to its first state: the start button, no stop button and no answer text. The
 * answer text stays when showText is true.
 */
final class ListenTask implements Runnable {
    final FloatService floatService;
    private final boolean showText;

    ListenTask(FloatService floatService, boolean showText) {
        this.floatService = floatService;
        this.showText = showText;
    }

    @Override
    public final void run() {
        floatService.menuLeftPanel.setVisibility(View.VISIBLE);
        floatService.menuRightPanel.setVisibility(View.GONE);
        if (!showText) {
            floatService.showText("");
        }
    }
}
