package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telbevex.carmodel.R;

/**
 * Stores the chosen background and marks only the clicked item as checked.
 */
final class BgChooserItemClickListener implements AdapterView.OnItemClickListener
{
  final BgActivity2 activity;
  
  private final GridView gridView;
  
  BgChooserItemClickListener(BgActivity2 bgActivity2, GridView gridView) {
    this.activity = bgActivity2;
    this.gridView = gridView;
  }

  public final void onItemClick(final AdapterView< ? > parent, final View view, final int position,
      final long id) {
    // The position is stored as a string under "bg" and committed synchronously before the check
    // marks change.
    this.activity.prefsEditor.putString("bg", "" + position).commit();

    // Loops over the visible children only, as getChildAt indexes those; a child's adapter position
    // is offset by the first visible position.
    for (int index = 0; index < this.gridView.getChildCount(); index++) {
      if (this.gridView.getFirstVisiblePosition() + index == position) {
        // The clicked item is taken from the click's own view rather than by index.
        final FrameLayout child = (FrameLayout) view;
        final View image = child.findViewById(R.id.checked);
        image.setVisibility(View.VISIBLE);
      }
      else {
        final FrameLayout child = (FrameLayout) this.gridView.getChildAt(index);
        final View image = child.findViewById(R.id.checked);
        image.setVisibility(View.GONE);
      }
    }
  }
}
