/*
 * Per-row callback used by the row scan: it updates a status label for a given title and returns
 * true to report a match.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

abstract interface ViewStateUpdater
{
  public abstract boolean updateView(TextView paramTextView, String paramString);
}
