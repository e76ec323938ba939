/*
 * Starts CustomCreateFormat from SpeakFormatDetailActivity with its formatType and
 * FORMAT_TYPE_COMMON set to 1. That value is all that sets it apart from
 * FormatCreateClickListener, which passes 0.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

final class FormatCreateCommonClickListener implements View.OnClickListener {
    final SpeakFormatDetailActivity activity;
    
    FormatCreateCommonClickListener(SpeakFormatDetailActivity activity) {
      this.activity = activity;
    }

    public final void onClick(final View v)
    {
      final Intent intent = new Intent();
      intent.putExtra("FORMAT_TYPE", activity.formatType);
      intent.putExtra("FORMAT_TYPE_COMMON", 1);
      intent.setClass(activity, CustomCreateFormat.class);
      activity.startActivity(intent);
    }
  }
