package com.telbevex.carmodel.service;

import android.content.Intent;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import org.json.JSONObject;

/**
 * "run_app" from the floating window: looks the spoken app name up among the installed apps and
 * opens it. When several apps match, the main screen shows the choice.
 */
final class ParseAppTask implements Runnable {
    final FloatService floatService;
    private final String json;

    ParseAppTask(FloatService floatService, String json) {
        this.floatService = floatService;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject request = new JSONObject(json);
            String appName = request.optString("app_name");
            String pinyin = request.optString("app_name_pinyin");
            String match = pinyin.length() > 0 ? AppManager.getInstance().findAppCode(pinyin) : null;
            if (match == null || match.length() == 0) {
                floatService.handleMenuSwitch(1, false, floatService.getString(R.string.sys_app_nousual));
                return;
            }
            JSONObject result = new JSONObject(match);
            if (!result.isNull("more_app_code")) {
                Intent intent = new Intent(floatService.appContext, VoiceSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("float_result", json);
                intent.putExtra("more_app_code", true);
                intent.putExtra("FLOAT_PARSE_RESULT", match);
                VoiceApplication.getInstance().setFloatingPressed(true);
                floatService.appContext.startActivity(intent);
                floatService.switchMenuView(1);
            } else if (CommonUtil2.launchApp(floatService.appContext, result.optString("app_code"))) {
                floatService.speakText(CommonUtil2.getResourceWithSuffix(R.string.runapp, appName, floatService.appContext));
                floatService.switchMenuView(1);
            } else {
                floatService.handleMenuSwitch(1, false, floatService.getString(R.string.fail_open_app));
            }
        } catch (Exception e) {
            floatService.handleMenuSwitch(1, false, floatService.getString(R.string.fail_open_app));
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService",
                    CommonUtil2.stackTraceToString(e));
        }
    }
}
