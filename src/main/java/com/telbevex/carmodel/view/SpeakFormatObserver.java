/*
 * Reloads SpeakFormatDetailActivity's data through refreshData on every content change, including
 * its own, since selfChange is ignored. The handler given to super decides the thread onChange
 * runs on.
 */
package com.telbevex.carmodel.view;

import android.database.ContentObserver;
import android.os.Handler;

final class SpeakFormatObserver extends ContentObserver
  {
    final SpeakFormatDetailActivity activity;
    
    SpeakFormatObserver(SpeakFormatDetailActivity activity, final Handler handler) {
      super(handler);
      this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
      this.activity.refreshData();
    }
  }
