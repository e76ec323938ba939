/*
 * Takes an address returned by the location lookup that NavigationQueryHandler starts, and opens
 * an external map app chosen by the stored map-engine setting. It then posts a delayed chat notice
 * that repeats the address. It reads the activity's shared preferences, creating them if they are
 * still null, and uses the activity's handler and its delay field. NavigationQueryHandler sets
 * that delay to 3000 ms before it starts the lookup.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.net.Uri;

import com.britezo.VoiceApplication;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

final class AddressCallback
  implements DialNumberCallback
{
  final NavigationQueryHandler handler;

  AddressCallback(NavigationQueryHandler paramNavigationQueryHandler)
  {
    this.handler = paramNavigationQueryHandler;
  }

  @Override
  public final void onFinish()
  {
  }

  @Override
  public final void onSelect(String address)
  {
    // A null or empty address ends the callback, so no map app is launched and no notice is
    // posted.
    if (!FileUtils.isNonEmptyString(address))
      return;
    if (handler.activity.m_Setting == null)
        handler.activity.m_Setting = handler.activity.getSharedPreferences(AppConstants.settingsKey, 0);
    // A missing setting defaults to 1, so the second branch is used unless 0 is stored. Any other
    // value launches nothing, but the notice below is still posted.
    int index = handler.activity.m_Setting.getInt(AppConstants.mapEngineKey, 1);
    if (index == 0)
    {
      if (TextToSpeechUtils.isPackageInstalled(handler.activity.mContext,"com.baidu.BaiduMap"))
      {
        Uri uri = CommonUtil2.buildGeoUri(VoiceApplication.getInstance().getLat(), VoiceApplication.getInstance().getLongt(), address);
        Intent intentWeb = new Intent("android.intent.action.VIEW", uri);
        intentWeb.setPackage("com.baidu.BaiduMap");
        handler.activity.startActivity(intentWeb);
      }
     else
     {
       // When the first map app's package is not installed, a download dialog is shown instead of
       // launching it.
       EngineDownloadDialog downloadDialog = new EngineDownloadDialog(handler.activity);
        downloadDialog.configureEngine(8);
        downloadDialog.show();
     }
    }
    else if (1 == index)
    try
    {
        Intent intent = new Intent();
        Uri uri = Uri.parse("androidamap://myLocation?sourceApplication=quicksay");
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(uri);
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(268435456);
        handler.activity.mContext.startActivity(intent);
    }
    catch (Exception e)
    {
        // A failure to start the activity is only printed, and the notice below is still posted.
        e.printStackTrace();
    }
    DelayedLocalNotify local = new DelayedLocalNotify(this, address);
    // With delay at 3000, the address notice appears about 4000 ms after the address is selected.
    handler.activity.mHandler.postDelayed(local, handler.activity.delay + 1000L);
  }
}
