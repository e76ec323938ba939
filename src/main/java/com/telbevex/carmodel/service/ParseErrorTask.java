package com.telbevex.carmodel.service;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONObject;

/**
 * "phone_setting" from the floating window: turns a phone setting (Wi-Fi, Bluetooth, mobile data,
 * flight mode, ring modes) on or off, as "type" (open/close) and "app_name" (the setting) say.
 */
final class ParseErrorTask implements Runnable {
    final FloatService floatService;
    private final String json;

    ParseErrorTask(FloatService floatService, String json) {
        this.floatService = floatService;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            JSONObject request = new JSONObject(json);
            String asrText = request.optString("asr_txt");
            String setting = asrText.replace("打开", "").replace("关闭", "");
            floatService.toggleSetting(request.optString("type"), request.optString("app_name"), setting);
        } catch (Exception e) {
            floatService.announceNetworkState();
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService",
                    CommonUtil2.stackTraceToString(e));
        }
    }
}
