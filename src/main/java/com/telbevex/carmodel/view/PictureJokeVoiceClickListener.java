/*
 * Opens CommonUtil2's share dialog over the VoiceSearchActivity instance that the static
 * getInstance returns when the picture joke's voice button is clicked.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class PictureJokeVoiceClickListener implements View.OnClickListener {
    final ShowPictureJokeViewLayout layout;
    
    PictureJokeVoiceClickListener(ShowPictureJokeViewLayout layout) {
      this.layout = layout;
    }
    
    public final void onClick(final View v)
    {
      CommonUtil2.showShareDialog(VoiceSearchActivity.getInstance());
    }
  }
