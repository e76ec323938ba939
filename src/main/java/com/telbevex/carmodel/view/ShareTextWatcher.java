/*
 * Text watcher that keeps the share activity's counter showing the current length out of 140 after
 * each edit.
 */
package com.telbevex.carmodel.view;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher
  implements TextWatcher
{
  final ShareActivity activity;

  ShareTextWatcher(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // Edits that leave more than 140 characters skip the update, so the counter keeps its last
    // shown value.
    if (editable.length() <= 140)
      this.activity.countView.setText(editable.length() + "/" + 140);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
