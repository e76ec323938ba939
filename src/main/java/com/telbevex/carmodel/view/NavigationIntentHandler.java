/*
 * Handler that resets the route layout and tells any listener that the flow was cancelled. It then
 * opens the URI carried in the message's obj with a VIEW intent aimed at the com.autonavi.minimap
 * package.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class NavigationIntentHandler extends Handler
{
  final RouteNavigationLayout layout;

  NavigationIntentHandler(RouteNavigationLayout paramRouteNavigationLayout)
  {
    this.layout = paramRouteNavigationLayout;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Reset and cancel run before the launch attempt, so they happen even when startActivity
    // fails.
    this.layout.reset();
    if (this.layout.listener != null)
      this.layout.listener.onCancel();
    try
    {
      // obj must be a String. A different type throws inside the try, and that exception is only
      // printed.
      String str = (String)paramMessage.obj;
      Intent localIntent = new Intent();
      Uri localUri = Uri.parse(str);
      localIntent.setAction("android.intent.action.VIEW");
      localIntent.addCategory("android.intent.category.DEFAULT");
      localIntent.setData(localUri);
      localIntent.setPackage("com.autonavi.minimap");
      // 268435456 is FLAG_ACTIVITY_NEW_TASK (0x10000000), which lets the intent start from a
      // context that is not an activity.
      localIntent.addFlags(268435456);
      this.layout.context.startActivity(localIntent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
