package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.britezo.VoiceApplication;

/**
 * Applies a choice from a single-choice dialog to the preference for one settings row, then
 * updates that row's label.
 */
final class ChoiceCallback
  implements DialogInterface.OnClickListener
{
  final SettingsOtherSpeakActivity activity;
  private final int currentValue;
  private final String key;
  private final int rowIndex;
  private final int arrayResId;

  ChoiceCallback(SettingsOtherSpeakActivity activity, int currentValue, String key, int rowIndex, int arrayResId)
  {
    this.activity = activity;
    this.currentValue = currentValue;
    this.key = key;
    this.rowIndex = rowIndex;
    this.arrayResId = arrayResId;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Re-selecting the current value writes nothing and only closes the dialog.
    if (this.currentValue != which)
    {
      this.activity.prefs.edit().putInt(this.key, which).commit();
      if (this.key.equals(AppConstants.textSizeSelectKey))
        SettingsOtherSpeakActivity.onTextSizeChosen();
      if (this.key.equals("FL0AT_1C0N_SIZE_S1GN"))
        SettingsOtherSpeakActivity.onFloatIconSizeChosen();
      if (this.key.equals(AppConstants.speakDefaultModeKey))
      {
        // Mode 1 gets a long toast, mode 2 a short one; mode 0 stops wakeup and every other mode
        // starts it.
        if (which == 1)
          Toast.makeText(VoiceApplication.getInstance(), 2131493765, 1).show();
        else if (which == 2)
          Toast.makeText(VoiceApplication.getInstance(), 2131493766, 0).show();
        if (which == 0)
          VoiceApplication.getInstance().stopWakeup();
        else
          VoiceApplication.getInstance().startWakeup();
      }
      if (this.key.equals(AppConstants.discernAcceleratedKey))
      {
        // Stored again in the app-wide preferences file, clamped to 0 or 1 so any nonzero choice
        // counts as on.
        SharedPreferences sharedPreferences = VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0);
        if (which == 0)
          sharedPreferences.edit().putInt(AppConstants.discernAcceleratedKey, 0).commit();
        else
          sharedPreferences.edit().putInt(AppConstants.discernAcceleratedKey, 1).commit();
      }
      if (this.key.equals(AppConstants.searchEngineSelectKey))
        VoiceApplication.getInstance().getSharedPreferences(AppConstants.prefsName, 0).edit().putInt(AppConstants.searchEngineSelectKey, which).commit();
      // The second child view of the row holds the value label; an index past the label array
      // leaves the text unchanged.
      View[] itemViews = SettingsOtherSpeakActivity.findItemViews(this.activity.itemViews[this.rowIndex]);
      if ((itemViews != null) && (itemViews.length > 0))
      {
        String[] labels = this.activity.getResources().getStringArray(this.arrayResId);
        int count = labels.length;
        if ((count > 0) && (which < count))
          ((TextView)itemViews[1]).setText(labels[which]);
      }
    }
    // The dialog closes whether or not the value changed.
    dialog.cancel();
  }
}
