/*
 * Moves the joke pager one page forward on each click and does nothing when the pager or the joke
 * list is null.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class NextPictureClickListener implements View.OnClickListener {
    final ShowPictureJokeViewLayout layout;
    
    NextPictureClickListener(ShowPictureJokeViewLayout layout) {
      this.layout = layout;
    }
    
    public final void onClick(final View v) {
      if (layout.jokePager != null && layout.jokes != null)
      {
        final int newIndex = layout.jokePager.getCurrentItem();
        final int jokesCount = layout.jokes.size();
        // Steps only while the current index is within the joke list; for example, with 5 jokes,
        // index 3 moves to 4.
        if (newIndex <= jokesCount - 1)
        {
          layout.jokePager.setCurrentItem(newIndex + 1);
        }
      }
    }
}
