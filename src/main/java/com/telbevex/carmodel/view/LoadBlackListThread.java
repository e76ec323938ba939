/*
 * Reloads the blacklist on its own thread. It reads every row from the activity's database helper,
 * replaces the list's items with name/number pairs and sets the count to the row count. It then
 * sends message 1 to the activity's handler, and it sends that message even when the query returns
 * no cursor.
 */
package com.telbevex.carmodel.view;

import android.database.Cursor;

import com.telbevex.carmodel.model.NamePair;

final class LoadBlackListThread extends Thread
{
  final BlackListActivity activity;
  private boolean clearFirst;
  
  LoadBlackListThread(BlackListActivity paramBlackListActivity, boolean paramBoolean)
  {
    this.activity = paramBlackListActivity;
    this.clearFirst = paramBoolean;
  }
  
  @Override
  public final void run()
  {
    Cursor localCursor = this.activity.dbHelper.queryAll();
    if (localCursor != null)
    {
      int i = localCursor.getCount();
      if (this.activity.blackList != null) {
        this.activity.blackList.items.clear();
      }
      this.activity.blackList.count = i;
      localCursor.moveToFirst();
      while ((!localCursor.isAfterLast()) && (localCursor != null))
      {
        String str2 = localCursor.getString(localCursor.getColumnIndex("number"));
        String str1 = localCursor.getString(localCursor.getColumnIndex("name"));
        // NamePair takes the name first and the number second, the reverse of the read order
        // above.
        this.activity.blackList.items.add(new NamePair(str1, str2));
        localCursor.moveToNext();
      }
      localCursor.close();
    }
    this.activity.handler.sendEmptyMessage(1);
  }
}
