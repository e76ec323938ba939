/*
 * Opens CustomCreateFormat for the activity's current formatType with FORMAT_TYPE_COMMON set to 0.
 * FormatCreateCommonClickListener does the same with 1, and that value is the only difference
 * between them.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

final class FormatCreateClickListener implements View.OnClickListener
{
  final SpeakFormatDetailActivity activity;
  
  FormatCreateClickListener(SpeakFormatDetailActivity activity) {
    this.activity = activity;
  }

  public final void onClick(final View v)
  {
    final Intent intent = new Intent();
    intent.putExtra("FORMAT_TYPE", activity.formatType);
    intent.putExtra("FORMAT_TYPE_COMMON", 0);
    intent.setClass(activity, CustomCreateFormat.class);
    activity.startActivity(intent);
  }
}
