/*
 * Moves the joke pager one page back on click. It stays put on the first page, index 0, or when no
 * pager exists.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class PrevPictureClickListener implements View.OnClickListener {
    final ShowPictureJokeViewLayout layout;
    
    PrevPictureClickListener(ShowPictureJokeViewLayout layout) {
      this.layout = layout;
    }

    public final void onClick(final View v) {
      if (layout.jokePager != null)
      {
        final int newIndex = layout.jokePager.getCurrentItem();
        if (newIndex > 0)
        {
          layout.jokePager.setCurrentItem(newIndex - 1);
        }
      }
    }
  }
