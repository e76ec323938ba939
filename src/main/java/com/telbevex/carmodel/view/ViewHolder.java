/*
 * Caches one settings row's four child views so reused rows skip lookups.
 */
package com.telbevex.carmodel.view;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder
{
  LinearLayout container;
  TextView descriptionView;
  TextView numberView;
  TextView titleView;
}
