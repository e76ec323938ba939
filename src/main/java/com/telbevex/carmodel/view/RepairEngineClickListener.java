/*
 * Click handler for repairing the offline engine. With a connection, it shows a notice dialog if
 * the engine is incomplete, and otherwise runs a silent engine check and restores volume and music
 * through the voice search activity. Without a connection, it shows a toast.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.util.ToastHelper2;

final class RepairEngineClickListener
  implements View.OnClickListener
{
  final RepairOfflineEngineActivity activity;

  RepairEngineClickListener(RepairOfflineEngineActivity paramRepairOfflineEngineActivity)
  {
    this.activity = paramRepairOfflineEngineActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (NetworkUtil2.isWifiOrAnyConnected(this.activity.mContext))
    {
      if (!EngineManager.getInstance().isEngineComplete(this.activity))
      {
        CommonUtil2.showNoticeDialog(this.activity);
        return;
      }
      EngineManager.getInstance().checkEngineSilently(this.activity.mContext);
      // When no VoiceSearchActivity instance exists, the silent check still runs but the volume is
      // left as it was.
      if (VoiceSearchActivity.getInstance() != null)
      {
        VoiceSearchActivity localVoiceSearchActivity = VoiceSearchActivity.getInstance();
        CommonUtil2.setVolumeAndResumeMusic(localVoiceSearchActivity.vol, this.activity.mContext);
        return;
      }
    }
    else
    {
      ToastHelper2.getInstance(this.activity.mContext).showMessage("网络未连接");
    }
  }
}
