/*
 * Click listener that opens VoiceSearchActivity and then finishes the role selection screen, so
 * going back does not return to it.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;

final class VoiceSearchClickListener
  implements View.OnClickListener
{
  final RoleSelectionActivity activity;

  VoiceSearchClickListener(RoleSelectionActivity paramRoleSelectionActivity)
  {
    this.activity = paramRoleSelectionActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.context, VoiceSearchActivity.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
