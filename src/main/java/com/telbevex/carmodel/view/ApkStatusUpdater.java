/*
 * For a row whose app is not installed, chooses the downloaded, downloading or download state from
 * the item's download URL and sets the label's text, tag and color. Installed apps are left
 * untouched. It always returns false.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.common.ThemeColors;
import com.telbevex.carmodel.model.AppItem;

final class ApkStatusUpdater
  implements ViewStateUpdater
{
  final ApkReceiverInRec receiver;

  ApkStatusUpdater(ApkReceiverInRec paramApkReceiverInRec)
  {
    this.receiver = paramApkReceiverInRec;
  }

  @Override
  public final boolean updateView(TextView paramTextView, String paramString)
  {
    if (!AppManager.isInstalled(paramString))
    {
      // The row title is the lookup key, and the returned item is used without a check. So every
      // scanned title must match an item that the activity holds.
      AppItem localAppItem = this.receiver.activity.findItemByTitle(paramString);
      // Downloaded is checked before pending, so a URL that reports both shows as downloaded.
      if (AppManager.isDownloaded(localAppItem.downloadUrl))
      {
        paramTextView.setText(2131493907);
        paramTextView.setTag(Integer.valueOf(2131493907));
        paramTextView.setBackgroundColor(ThemeColors.downloadedColor);
      }
      else if (AppManager.isPending(localAppItem.downloadUrl))
      {
        paramTextView.setText(2131493906);
        paramTextView.setTag(Integer.valueOf(2131493906));
        paramTextView.setBackgroundColor(ThemeColors.downloadingColor);
      }
      else
      {
        paramTextView.setText(2131493905);
        paramTextView.setTag(Integer.valueOf(2131493905));
        paramTextView.setBackgroundColor(ThemeColors.downloadColor);
      }
    }
    return false;
  }
}
