/*
 * Marks a row's label as installed when the row title names an installed app, and otherwise leaves
 * it as it is.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.common.ThemeColors;

final class ApkReceiverDefaultUpdater
  implements ViewStateUpdater
{
  final ApkReceiverInRec receiver;

  ApkReceiverDefaultUpdater(ApkReceiverInRec paramApkReceiverInRec)
  {
    this.receiver = paramApkReceiverInRec;
  }

  @Override
  public final boolean updateView(TextView paramTextView, String paramString)
  {
    if (AppManager.isInstalled(paramString))
    {
      paramTextView.setText(2131493908);
      paramTextView.setTag(Integer.valueOf(2131493908));
      paramTextView.setBackgroundColor(ThemeColors.installedColor);
    }
    // Always returns false, so a scan using this updater never treats a row as a match.
    return false;
  }
}
