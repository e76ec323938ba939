/*
 * Finishes the activity given at construction when clicked. A null activity makes the click do
 * nothing, so the title bar can be built without one.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
    final TitleBarLayout layout;
    
    private final Activity activity;
    
    TitleBackClickListener( TitleBarLayout layout , Activity activity) {
      this.layout = layout;
      this.activity = activity;
    }

    public final void onClick(final View v)
    {
      if( null != this.activity )
      {
        this.activity.finish();
      }
    }
  }
