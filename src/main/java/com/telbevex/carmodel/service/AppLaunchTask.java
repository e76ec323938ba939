package com.telbevex.carmodel.service;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.util.CommonUtil2;

import org.json.JSONObject;

/**
 * "phone_func" from the floating window: opens a phone function (contacts, camera, call log,
 * messages, gallery, calculator, calendar, e-mail) and goes back to the floating icon. Closing one
 * is not supported.
 */
final class AppLaunchTask implements Runnable {
    final FloatService floatService;
    private final String json;

    AppLaunchTask(FloatService floatService, String json) {
        this.floatService = floatService;
        this.json = json;
    }

    private static Intent intentFor(String code) {
        Intent intent = null;
        if ("CAMERA".equals(code)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if ("ADDR_BOOK".equals(code)) {
            intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        } else if ("CALL_RECORDS".equals(code)) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android.cursor.dir/calls");
        } else if ("SMS".equals(code)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_MESSAGING);
        } else if ("PIC".equals(code)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
        } else if ("CALCUTE".equals(code)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_CALCULATOR);
        } else if ("CALENDAR".equals(code)) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
        } else if ("EMAIL".equals(code)) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        }
        return intent;
    }

    @Override
    public final void run() {
        try {
            JSONObject request = new JSONObject(json);
            String asrText = request.optString("asr_txt");
            String type = request.optString("type");
            Intent intent = intentFor(request.optString("app_name"));
            if (intent == null || !"open".equals(type)) {
                floatService.handleMenuSwitch(1, false, floatService.getString(R.string.no_this_function));
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            floatService.speakText(CommonUtil2.getResourceWithSuffix(R.string.runapp, asrText.replace("打开", ""),
                    floatService.appContext));
            floatService.appContext.startActivity(intent);
            floatService.switchMenuView(1);
        } catch (Exception e) {
            floatService.handleMenuSwitch(1, false, floatService.getString(R.string.fail_open_app));
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "FloatService",
                    CommonUtil2.stackTraceToString(e));
        }
    }
}
