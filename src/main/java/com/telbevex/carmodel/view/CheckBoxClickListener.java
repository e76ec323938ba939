package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;

import com.telbevex.carmodel.common.AppConstants;

/**
 * Flips a 0/1 preference for the row's mode; only mode 2 has a key, so other modes do nothing.
 */
final class CheckBoxClickListener
  implements View.OnClickListener
{
  final SettingsOtherSpeakActivity activity;
  private final int mode;
  private final CheckBox checkBox;

  CheckBoxClickListener(SettingsOtherSpeakActivity activity, int mode, CheckBox checkBox)
  {
    this.activity = activity;
    this.mode = mode;
    this.checkBox = checkBox;
  }

  @Override
  public final void onClick(View view)
  {
    String str = "";
    if (this.mode == 2)
      str = AppConstants.saveMusicKey;
    if ((str != null) && (str.length() != 0))
    {
      // 1 - value toggles 0 to 1 and 1 to 0; a stored value other than 0 or 1 would not toggle.
      int i = 1 - this.activity.prefs.getInt(str, 0);
      this.activity.prefsEditor.putInt(str, i).commit();
      SettingsOtherSpeakActivity.setCheckBoxIcon(this.checkBox, i);
    }
  }
}
