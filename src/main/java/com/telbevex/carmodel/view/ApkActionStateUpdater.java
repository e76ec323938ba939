/*
 * Sets one row's download label from a download broadcast. It acts only when the row title equals
 * the expected key, and then sets the label's text, tag and background from the broadcast action.
 * The true return tells the scanning caller that a match was found.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

import com.telbevex.carmodel.common.ThemeColors;

final class ApkActionStateUpdater
  implements ViewStateUpdater
{
  final ApkReceiverInRec receiver;
  private final String action;
  private final String expectedKey;

  /**
   * Mind the argument order: the second argument becomes expectedKey and the third becomes action.
   */
  ApkActionStateUpdater(ApkReceiverInRec paramApkReceiverInRec, String paramString1, String paramString2)
  {
    this.receiver = paramApkReceiverInRec;
    this.expectedKey = paramString1;
    this.action = paramString2;
  }

  @Override
  public final boolean updateView(TextView paramTextView, String paramString)
  {
    if (paramString.equals(this.expectedKey))
    {
      if ("android.intent.action.apk_down_error".equals(this.action))
      {
        // An error puts the label back to the same text and color that ApkStatusUpdater uses for
        // an app that has not been downloaded. The tag holds the same resource id as the text.
        paramTextView.setText(2131493905);
        paramTextView.setTag(Integer.valueOf(2131493905));
        paramTextView.setBackgroundColor(ThemeColors.downloadColor);
      }
      else if ("android.intent.action.apk_down_success".equals(this.action))
      {
        paramTextView.setText(2131493907);
        paramTextView.setTag(Integer.valueOf(2131493907));
        paramTextView.setBackgroundColor(ThemeColors.downloadedColor);
      }
      else if ("android.intent.action.apk_downing".equals(this.action))
      {
        paramTextView.setText(2131493906);
        paramTextView.setTag(Integer.valueOf(2131493906));
        paramTextView.setBackgroundColor(ThemeColors.downloadingColor);
      }
      // Any key match returns true, even when the action is none of the three, and the label is
      // then left unchanged.
      return true;
    }
    return false;
  }
}
