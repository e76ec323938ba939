/*
 * Feeds page load progress into the layout's progress bar and hides the bar once progress reaches
 * 100; nothing here makes it visible again.
 */
package com.telbevex.carmodel.view;

import android.view.View;

final class WebProgressListener implements ProgressListener {
    final ShowWebViewLayout layout;
    
    WebProgressListener( ShowWebViewLayout layout ) {
      this.layout = layout;
    }
    public final void onProgress(final int progress)
    {
      if (progress >= 100)
      {
        layout.progressBar.setVisibility(View.GONE);
      }
      else
      {
        layout.progressBar.setProgress(progress);
      }
    }
  }
