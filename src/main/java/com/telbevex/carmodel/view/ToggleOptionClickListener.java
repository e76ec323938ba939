/*
 * Click handler for a checkbox row in SettingsAdvanceActivity that flips an integer on/off
 * preference. The type code picks the prefs key, the new value is committed through
 * activity.editor and the checkbox is set to match.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.dialog.RemindDialogManager;

final class ToggleOptionClickListener implements android.view.View.OnClickListener {

    final SettingsAdvanceActivity activity;
    private final CheckBox checkBox;
    /**
     * Row code; types other than 3 to 6, 18 to 20, 23 and 32 map to no key and do nothing.
     */
    private final int type;

    ToggleOptionClickListener(SettingsAdvanceActivity settingsadvanceactivity, int i, CheckBox checkbox)
    {
        activity = settingsadvanceactivity;
        type = i;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(View view)
    {
        String s = "";
        if(type == 3)
            s = AppConstants.autoRecoKey;
        if(type == 4)
            s = AppConstants.automaticReplyKey;
        if(type == 5)
            s = AppConstants.wifiAutoKey;
        if(type == 6)
            s = AppConstants.netAutoKey;
        if(type == 18)
            s = AppConstants.bluetoothVoiceOpenKey;
        if(type == 20)
            s = AppConstants.shakeOnKey;
        if(type == 19)
            s = AppConstants.headsetOffKey;
        if(type == 23)
            s = AppConstants.saveMusicKey;
        if (type == 32) {
            s = AppConstants.ringVibrateKey;
        }
        if(s != null && s.length() != 0)
        {
            // 1 minus the stored value: 0 becomes 1, 1 becomes 0, and a missing key counts as 0.
            int j = 1 - activity.prefs.getInt(s, 0);
            // The remind dialog shows only on the first shake toggle, since the shake flag is then
            // set true.
            if(s.equals(AppConstants.shakeOnKey) && !PrefsManager.getInstance().getBoolean(
            				"shake", false))
            {
            	
                RemindDialogManager.getInstance().showRemindDialog(activity);
                PrefsManager.getInstance().setBoolean("shake", true);
            }
            activity.editor.putInt(s, j).commit();
            SettingsAdvanceActivity.setChecked(checkBox, j);
        }
    }
}
