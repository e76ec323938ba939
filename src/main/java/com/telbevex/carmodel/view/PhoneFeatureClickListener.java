/*
 * Toggles one phone feature chosen by featureType (1, 3, 6, 8 or 9). The flipped 0/1 value is
 * written to a feature key and its paired setting key, and the checkbox is restyled. Features 1,
 * 6, 8 and 9 refuse any change while driveModeKey is 1. Features depend on each other in a chain.
 * Voice answer (6) needs settingVoiceCallOpenKey on, and hands-off (8) needs callConfirmKey on.
 * Switching 1 off also clears rows 5 and 6, and switching 6 changes row 6 along with it.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.dialog.RemindDialogManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.ToastHelper2;

final class PhoneFeatureClickListener implements View.OnClickListener {
    final DetailPhoneActivity activity;
    private final int featureType;
    private final CheckBox checkBox;

    PhoneFeatureClickListener(DetailPhoneActivity activity, int featureType, CheckBox checkBox) {
        this.activity = activity;
        this.featureType = featureType;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        // Any other featureType leaves key empty, so the length check below turns the click into a
        // no-op.
        String key = "";
        String userKey = "";
        if (this.featureType == 1) {
            key = AppConstants.voiceCallOpenKey;
            userKey = AppConstants.settingVoiceCallOpenKey;
        } else if (this.featureType == 3) {
            key = AppConstants.autoDialKey;
        } else if (this.featureType == 6) {
            key = AppConstants.callConfirmKey;
            userKey = AppConstants.settingCallConfirmKey;
        } else if (this.featureType == 8) {
            key = AppConstants.callHandsoffKey;
            userKey = AppConstants.settingCallHandsoffKey;
        } else if (this.featureType == 9) {
            key = AppConstants.outcallHandsoffKey;
            userKey = AppConstants.settingOutcallHandsoffKey;
        }
        if (key != null && key.length() != 0) {
            // Missing values read as 0, so the first click on an unset feature computes 1.
            int newValue = 1 - this.activity.prefs.getInt(key, 0);

            // These branches compare strings by reference. They match because key was assigned
            // from these same constant fields above.
            if (key == AppConstants.voiceCallOpenKey) {
                int driveMode = this.activity.prefs.getInt(AppConstants.driveModeKey, 0);
                // Drive mode blocks the change: only a toast is shown and nothing is saved or
                // restyled.
                if (driveMode == 1) {
                    Toast.makeText(this.activity, "请到开车模式设置", 0).show();
                } else if (newValue == 1) {
                    // An incomplete engine shows the notice dialog instead, and the preference
                    // stays off.
                    if (!EngineManager.getInstance().isEngineComplete(this.activity)) {
                        CommonUtil2.showNoticeDialog(this.activity);
                    } else {
                        // The PhoneRemind flag is set right after the first display, so the remind
                        // dialog appears only once.
                        if (!PrefsManager.getInstance().getBoolean("PhoneRemind", false)) {
                            RemindDialogManager.getInstance().showRemindDialog(this.activity);
                            PrefsManager.getInstance().setBoolean("PhoneRemind", true);
                        }
                        // The feature is saved as on only when checkEngineSilently returns false;
                        // otherwise the click changes nothing.
                        if (!EngineManager.getInstance().checkEngineSilently(this.activity)) {
                            this.activity.prefsEditor.putInt(key, newValue).commit();
                            this.activity.prefsEditor.putInt(userKey, newValue).commit();
                            DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                        }
                    }
                } else if (newValue == 0) {
                    // Switching off clears the dependent rows (itemLayouts[5] for voice answer,
                    // [6] for hands-off) before the feature itself is saved.
                    this.activity.saveCheckState(this.activity.itemLayouts[5], AppConstants.callConfirmKey, AppConstants.settingCallConfirmKey, 0);
                    this.activity.saveCheckState(this.activity.itemLayouts[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 0);
                    this.activity.prefsEditor.putInt(key, newValue).commit();
                    this.activity.prefsEditor.putInt(userKey, newValue).commit();
                    DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                }
            } else if (key == AppConstants.callConfirmKey) {
                int driveMode = this.activity.prefs.getInt(AppConstants.driveModeKey, 0);
                if (driveMode == 1) {
                    Toast.makeText(this.activity, "请到开车模式设置", 0).show();
                } else if (newValue == 1) {
                    // Reads the setting key, not voiceCallOpenKey, to decide whether voice answer
                    // may be enabled.
                    int voiceCall = this.activity.prefs.getInt(AppConstants.settingVoiceCallOpenKey, 0);
                    if (voiceCall == 0) {
                        ToastHelper2.getInstance(this.activity).showMessage("请先打开来电报号");
                    } else {
                        int wakeupType = this.activity.prefs.getInt(AppConstants.settingWakeupTypeKey, 0);
                        // Enabling voice answer also switches hands-off (row 6) on, and disabling
                        // it below switches hands-off off.
                        this.activity.saveCheckState(this.activity.itemLayouts[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 1);
                        this.activity.prefsEditor.putInt(key, newValue).commit();
                        this.activity.prefsEditor.putInt(userKey, newValue).commit();
                        DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                    }
                } else {
                    this.activity.saveCheckState(this.activity.itemLayouts[6], AppConstants.callHandsoffKey, AppConstants.settingCallHandsoffKey, 0);
                    this.activity.prefsEditor.putInt(key, newValue).commit();
                    this.activity.prefsEditor.putInt(userKey, newValue).commit();
                    DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                }
            } else if (key == AppConstants.callHandsoffKey) {
                int driveMode = this.activity.prefs.getInt(AppConstants.driveModeKey, 0);
                if (driveMode == 1) {
                    Toast.makeText(this.activity, "请到开车模式设置", 0).show();
                } else if (newValue == 1) {
                    // Hands-off requires the callConfirmKey feature value to be 1; otherwise a
                    // hint is shown and nothing is saved.
                    int autoAnswer = this.activity.prefs.getInt(AppConstants.callConfirmKey, 0);
                    if (autoAnswer == 0) {
                        ToastHelper2.getInstance(this.activity).showMessage("请先打开语音接听");
                    } else {
                        this.activity.prefsEditor.putInt(key, newValue).commit();
                        this.activity.prefsEditor.putInt(userKey, newValue).commit();
                        DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                    }
                } else {
                    this.activity.prefsEditor.putInt(key, newValue).commit();
                    this.activity.prefsEditor.putInt(userKey, newValue).commit();
                    DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                }
            } else if (key == AppConstants.outcallHandsoffKey) {
                // Outgoing-call hands-off has no dependency; only drive mode can block it.
                int driveMode = this.activity.prefs.getInt(AppConstants.driveModeKey, 0);
                if (driveMode == 1) {
                    Toast.makeText(this.activity, "请到开车模式设置", 0).show();
                } else {
                    this.activity.prefsEditor.putInt(key, newValue).commit();
                    this.activity.prefsEditor.putInt(userKey, newValue).commit();
                    DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
                }
            } else {
                // Reached for featureType 3, the autoDialKey case, which has no drive-mode or
                // dependency checks.
                this.activity.prefsEditor.putInt(key, newValue).commit();
                this.activity.prefsEditor.putInt(userKey, newValue).commit();
                DetailPhoneActivity.setCheckStyle(this.checkBox, newValue);
            }
        }
    }
}
