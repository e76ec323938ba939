/*
 * Moves ShowPlayNewsLayout to its next page under the same throttle and shared lastClickTime as
 * PlayNewsBackClickListener.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class PlayNewsStopClickListener implements View.OnClickListener
  {
    final ShowPlayNewsLayout layout;
    
    PlayNewsStopClickListener(ShowPlayNewsLayout layout)
     {
       this.layout = layout;
     }
    
    public final void onClick(final View v)
    {
      final long currentTime = System.currentTimeMillis();
      // lastClickTime is updated only for accepted clicks, so rejected taps do not push the next
      // allowed click further out.
      if (CommonUtil2.isIntervalOverSecond(layout.lastClickTime, currentTime))
      {
        Log.d("ShowPlayNewsLayout", "onClick -- R.id.play_back");
        layout.lastClickTime = currentTime;
        layout.showNextPage();
      }
    }
  }
