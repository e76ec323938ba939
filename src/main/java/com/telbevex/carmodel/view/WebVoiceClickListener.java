/*
 * Opens CommonUtil2's share dialog on the VoiceSearchActivity instance that getInstance returns
 * when the web view's voice button is clicked.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class WebVoiceClickListener implements View.OnClickListener {
    final ShowWebViewLayout layout;

    WebVoiceClickListener(ShowWebViewLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v)
    {
      CommonUtil2.showShareDialog(VoiceSearchActivity.getInstance());
    }
  }
