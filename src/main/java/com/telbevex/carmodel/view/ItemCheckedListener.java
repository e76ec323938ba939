/*
 * Reacts to a row's check box in BlackListAdapter2. Checking it shows progress, deletes that row's
 * value from the activity's dbHelper and reloads the list on a new LoadBlackListThread.
 */
package com.telbevex.carmodel.view;

import android.widget.CompoundButton;

import com.telbevex.carmodel.model.NamePair;

final class ItemCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final BlackListAdapter2 parent;
  private final int position;

  ItemCheckedListener(BlackListAdapter2 paramBlackListAdapter2, int paramInt)
  {
    this.parent = paramBlackListAdapter2;
    this.position = paramInt;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Unchecking does nothing. position is fixed at construction, so it must still match the row
    // in items.
    if (paramBoolean) {
      this.parent.activity.showProgress(2131493170);
      this.parent.activity.dbHelper.remove(((NamePair)this.parent.items.get(this.position)).value);
      new LoadBlackListThread(this.parent.activity, false).start();
    }
  }
}
