package com.telbevex.carmodel.service;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the floating icon: it follows the finger once it moved farther than the touch slop and
 * snaps to the nearer screen edge when let go. A touch without a drag stays a tap.
 */
final class FloatTouchListener implements View.OnTouchListener {
    final FloatService floatService;

    FloatTouchListener(FloatService floatService) {
        this.floatService = floatService;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        floatService.rawX = event.getRawX();
        floatService.rawY = event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            floatService.downRawX = floatService.rawX;
            floatService.downRawY = floatService.rawY;
            floatService.floatX = event.getX();
            floatService.floatY = event.getY();
            floatService.dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(floatService.rawX - floatService.downRawX) > floatService.touchSlop
                    || Math.abs(floatService.rawY - floatService.downRawY) > floatService.touchSlop) {
                floatService.dragging = true;
            }
            if (floatService.dragging) {
                FloatService.updateFloatPosition(floatService);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (floatService.dragging) {
                FloatService.snapFloatToEdge(floatService);
                return true;
            }
            break;
        }
        return false;
    }
}
