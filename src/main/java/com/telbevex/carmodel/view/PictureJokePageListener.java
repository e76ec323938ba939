/*
 * Pager callbacks for ShowPictureJokeViewLayout. One toggles the previous and next controls
 * together; the other keeps the page counter text and pageNumber in step with the shown page.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.view.adapter.PageChangeListener;

final class PictureJokePageListener implements PageChangeListener {
    final ShowPictureJokeViewLayout layout;
    
    PictureJokePageListener(ShowPictureJokeViewLayout layout) {
      this.layout = layout;
    }

    public final void toggleControls()
    {
      if (layout.prevView != null && layout.nextView != null)
      {
        // If either control is visible, both are hidden, and both are shown only when neither is
        // visible, so the two always end in the same state.
        if (layout.prevView.getVisibility() == View.VISIBLE || layout.nextView.getVisibility() == View.VISIBLE)
        {
          layout.prevView.setVisibility(View.GONE);
          layout.nextView.setVisibility(View.GONE);
        }
        else
        {
          layout.prevView.setVisibility(View.VISIBLE);
          layout.nextView.setVisibility(View.VISIBLE);
        }
        layout.postInvalidate();
      }
    }

    public final void showPageIndex(final int count, final int curIndex)
    {
      // Converts the zero-based index to a one-based one; for example, curIndex 2 of 7 gives
      // pageNumber 3 and the text 3/7.
      layout.pageNumber = curIndex + 1;
      layout.pageIndicator.setText((curIndex + 1) + "/" + count);
    }
  }
