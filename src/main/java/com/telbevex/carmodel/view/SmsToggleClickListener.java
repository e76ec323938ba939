/*
 * Click handler that flips one DetailSmsActivity setting between 0 and 1. The type given at
 * construction picks the preference key, and the new value is committed and shown on the check
 * box. Turning voice SMS on must first pass drive mode, engine completeness, a one-time reminder
 * and a silent engine check.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telbevex.carmodel.dialog.RemindDialogManager;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;

final class SmsToggleClickListener implements View.OnClickListener {
    final DetailSmsActivity activity;

    private final int type;

    private final CheckBox checkBox; 

    SmsToggleClickListener(DetailSmsActivity paramPrefs, int paramInt, CheckBox paramCheckBox) {
        this.activity = paramPrefs;
        this.type = paramInt;
        this.checkBox = paramCheckBox;
    }

    @Override
    public final void onClick(View view) {
        String key = "";
        String key2 = "";
        // Types 1, 2, 3, 4, 6, 7 and 8 map to keys, and only type 1 also sets key2; types 3 and 4
        // need speech recognition on, and any other type returns with an empty key.
        if (this.type == 1) {
            key = AppConstants.voiceSmsOpenKey;
            key2 = AppConstants.settingVoiceSmsOpenKey;
        }  else if (this.type == 2) {
            key = AppConstants.smsDesktopKey;
        }  else if (this.type == 3) {
            if (!CommonUtil2.isSpeechRecognitionOn()) {
                return;
            }
            key = AppConstants.voiceSmsSenderKey;
        } else if (this.type == 4) {
            if (!CommonUtil2.isSpeechRecognitionOn()) {
                return;
            }
            key = AppConstants.voiceSmsContentKey;
        } else if(this.type == 6) {
            key = AppConstants.silentKey;
        } else if (this.type == 7) {
            key = AppConstants.smsSendAddTailKey;
        } else if (this.type == 8) {
            key = AppConstants.confirmInputSmsRemindKey ;
        }
        if ((key == null) || (key.length() == 0)) {
            return;
        }
        int i = this.activity.prefs.getInt(key, 0);
        // Inverts the flag, so 0 becomes 1 and 1 becomes 0; a missing key reads as 0, so the first
        // click stores 1.
        i = 1 - i;
        // Reference comparison holds here because key was assigned from this same constant in the
        // type 1 branch.
        if(key == AppConstants.voiceSmsOpenKey) {
            // In drive mode only a toast appears and nothing is saved.
            if(this.activity.prefs.getInt(AppConstants.driveModeKey, 0) == 1){
                 Toast.makeText(this.activity, "请到开车模式设置", Toast.LENGTH_SHORT).show();
            }else if( i == 1){
                if(!EngineManager.getInstance().isEngineComplete(this.activity)){
                    CommonUtil2.showNoticeDialog(this.activity);
                }else{
                    // The reminder appears only on the first successful enable, tracked by the
                    // SmsRemind flag.
                    boolean isShowRemind = PrefsManager.getInstance().getBoolean("SmsRemind", false);
                    if(isShowRemind == false){
                        RemindDialogManager.getInstance().showRemindDialog(this.activity);
                        PrefsManager.getInstance().setBoolean("SmsRemind", true);
                    }
                    // Saves and shows the new value only when checkEngineSilently returns false;
                    // otherwise both keys stay unchanged.
                    if(!EngineManager.getInstance().checkEngineSilently(this.activity)){
                        this.activity.prefsEditor.putInt(key, i).commit();
                        this.activity.prefsEditor.putInt(key2, i).commit();
                        DetailSmsActivity.setCheckStyle(this.checkBox, i);
                    }
                }
            }else if(i ==0){
                this.activity.prefsEditor.putInt(key, i).commit();
                this.activity.prefsEditor.putInt(key2, i).commit();
                DetailSmsActivity.setCheckStyle(this.checkBox, i);
            }
        }else{
            this.activity.prefsEditor.putInt(key, i).commit();
            DetailSmsActivity.setCheckStyle(this.checkBox, i);
        }
       
    }
}
