package com.telbevex.carmodel.service;

import android.view.View;

/**
 * Shows and speaks an answer in the menu, with the buttons to start again and to stop.
 */
final class ShowTextTask implements Runnable {
    final FloatService floatService;
    private final String text;

    ShowTextTask(FloatService floatService, String text) {
        this.floatService = floatService;
        this.text = text;
    }

    @Override
    public final void run() {
        floatService.menuLeftPanel.setVisibility(View.VISIBLE);
        floatService.menuRightPanel.setVisibility(View.VISIBLE);
        floatService.showText(text);
    }
}
