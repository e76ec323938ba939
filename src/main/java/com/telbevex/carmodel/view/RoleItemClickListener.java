/*
 * Handles a tap on a role cell. It saves the face and bg preferences, moves the selection mark
 * among visible cells, and then writes the speech engine type and voice person for the tapped
 * mode. Mode 0, or any mode when voice libraries exist, writes engine type 1. Other modes without
 * libraries request the engine and write type 0 with both person keys. The player is reset last,
 * after every preference write.
 */
package com.telbevex.carmodel.view;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.SinceVoicePlayer;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.util.EngineManager;

final class RoleItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RoleSelectionActivity activity;
  private final GridView grid;

  RoleItemClickListener(RoleSelectionActivity paramRoleSelectionActivity, GridView paramGridView)
  {
    this.activity = paramRoleSelectionActivity;
    this.grid = paramGridView;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // face stores the position and bg stores the position plus one. For example, tapping position
    // 2 writes face "2" and bg "3".
    this.activity.editor.putString("face", paramInt + "").commit();
    this.activity.editor.putString("bg", paramInt + 1 + "").commit();
    // Only attached cells are updated here. Off-screen cells get their mark from the face
    // preference when RoleGridAdapter binds them.
    for (int i = 0; i < this.grid.getChildCount(); i++)
      if (i + this.grid.getFirstVisiblePosition() == paramInt)
      {
        // The tapped view is shown directly instead of the view at index i.
        paramView.findViewById(2131231094).setVisibility(View.VISIBLE);
      }
      else
      {
        // Grid children are only the visible views, so i is offset by the first visible
        // position.
        View localView = this.grid.getChildAt(i);
        localView.findViewById(2131231094).setVisibility(View.GONE);
      }
    this.activity.selectedMode = paramInt;
    // Mode 0 stores getOptionIndex under the lingyun key, while the other branches store
    // mapRoleIndex under that key.
    if (this.activity.selectedMode == 0)
    {
      this.activity.userPrefs.edit().putInt(TtsConstants.engineTypeKey, 1).commit();
      this.activity.userPrefs.edit().putInt(AppConstants.voiceLingyunPersonKey, this.activity.getOptionIndex(this.activity.selectedMode)).commit();
    }
    else if (!EngineManager.getInstance().hasVoiceLibs(this.activity.context))
    {
      // The engine request gets the activity's handler and starts before the preferences below are
      // written.
      EngineManager.getInstance().ensureEngine(this.activity.context, this.activity.handler, true);
      this.activity.userPrefs.edit().putInt(TtsConstants.engineTypeKey, 0).commit();
      this.activity.userPrefs.edit().putInt(AppConstants.voiceIflyPersonKey, this.activity.getOptionIndex(this.activity.selectedMode)).commit();
      SharedPreferences localSharedPreferences = this.activity.userPrefs;
      String str = AppConstants.voiceLingyunPersonKey;
      int i = RoleSelectionActivity.mapRoleIndex(this.activity.selectedMode);
      localSharedPreferences.edit().putInt(str, i).commit();
    }
    else
    {
      this.activity.userPrefs.edit().putInt(TtsConstants.engineTypeKey, 1).commit();
      SharedPreferences localSharedPreferences = this.activity.userPrefs;
      String str = AppConstants.voiceLingyunPersonKey;
      int i = RoleSelectionActivity.mapRoleIndex(this.activity.selectedMode);
      localSharedPreferences.edit().putInt(str, i).commit();
    }
    SinceVoicePlayer.getInstance(this.activity.context).resetPlayer();
  }
}
