package com.telbevex.carmodel.service;

import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.TimerTask;

/**
 * Periodic check that decides whether the floating view should be visible. All view changes are
 * posted to the handler, so they run on its thread and not on the timer thread.
 */
final class FloatCheckTask extends TimerTask {

    final FloatService floatService;

    private FloatCheckTask(FloatService floatService) {
        this.floatService = floatService;
    }

    /**
     * The byte parameter only selects this constructor; its value is ignored.
     */
    FloatCheckTask(FloatService floatService, byte b) {
        this(floatService);
    }

    @Override
    public final void run() {
        try {
            // Nothing is done until the service has a context.
            if (this.floatService.appContext != null) {
                // The checks run in priority order: floating disabled, then main activity shown,
                // then the view is allowed, then the fallback. Reordering them changes which rule
                // wins.
                if (!CommonUtil2.isFloatingEnabled()) {
                    this.floatService.handler.post(new FloatCheckStepOne(this));
                } else if (VoiceApplication.getInstance().getMainActivity()) {
                    this.floatService.handler.post(new FloatCheckStepTwo(this));
                } else if (FloatService.isFloatViewAllowed(this.floatService, this.floatService.appContext)) {
                    this.floatService.handler.post(new FloatCheckStepThree(this));
                } else {
                    this.floatService.handler.post(new FloatCheckStepFour(this));
                }
            }
        } catch (Exception e) {
            Log.d("FloatService", new StringBuilder(String.valueOf(e.getMessage())).append("error").toString());
            AnalyticsFactory.create().report(VoiceApplication.getInstance(), "FloatService", CommonUtil2.stackTraceToString(e));
        }
    }
}
