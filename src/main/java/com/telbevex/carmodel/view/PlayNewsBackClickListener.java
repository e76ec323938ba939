/*
 * Moves ShowPlayNewsLayout to its previous page and ignores clicks that
 * CommonUtil2.isIntervalOverSecond rejects against the layout's lastClickTime. That timestamp is
 * shared with PlayNewsStopClickListener, so a click on either button throttles both.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;

final class PlayNewsBackClickListener implements View.OnClickListener {
    final ShowPlayNewsLayout layout;
    
    PlayNewsBackClickListener( ShowPlayNewsLayout layout ) {
      this.layout  = layout;
    }

    public final void onClick(final View v)
    {
      final long currentTime = System.currentTimeMillis();
      if (CommonUtil2.isIntervalOverSecond(layout.lastClickTime , currentTime))
      {
        Log.d("ShowPlayNewsLayout", "onClick -- R.id.play_back");
        layout.lastClickTime = currentTime;
        layout.showPrevPage();
      }
    }
  }
