/*
 * Handler for the share screen that turns share events into toasts and resizes the text scroll
 * view. Message codes 1000, 1001 and 1002 carry a platform name in obj. 1000 marks the platform as
 * selected in the activity and toasts a fixed string, while 1001 and 1002 toast a per-platform
 * success or failure text. Any other code sets the scroll view height from arg1.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telbevex.carmodel.util.DisplayInfo;
import com.britezo.VoiceApplication;

final class ShareResultHandler extends Handler
{
  final ShareActivity activity;

  ShareResultHandler(ShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // This height is used at densityDpi 320 or more; lower densities get 170 instead.
    int expandedHeight = 320;
    switch (message.what)
    {
    case 1000:
    {
      String platform = (String)message.obj;
      // A null obj throws a NullPointerException at this log line, before any platform check.
      Log.d("ShareActivty", platform + "   " + message.obj.toString());
      // Only Sina Weibo, WeChat Moments and QZone have an activity selector; other names go
      // straight to the toast, and selectPlatform receives the name in every case.
      if (SinaWeibo.NAME.equals(platform))
        ShareActivity.selectSina(this.activity);
      else if (WechatMoments.NAME.equals(platform))
        ShareActivity.selectWechatFriend(this.activity);
      else if (QZone.NAME.equals(platform))
        ShareActivity.selectQzone(this.activity);
      Toast.makeText(VoiceApplication.getInstance(), 2131493005, 0).show();
      ShareActivity.selectPlatform(this.activity, platform);
      break;
    }
    case 1001:
    {
      String platform = (String)message.obj;
      String text;
      // A name matching none of the five platforms falls through to an empty string, so the toast
      // is blank.
      if (SinaWeibo.NAME.equals(platform))
        text = "新浪分享成功";
      else if (WechatMoments.NAME.equals(platform))
        text = "朋友圈分享成功";
      else if (QZone.NAME.equals(platform))
        text = "QQ空间分享成功";
      else if (QQ.NAME.equals(platform))
        text = "QQ好友分享成功";
      else if (Wechat.NAME.equals(platform))
        text = "微信好友分享成功";
      else
        text = "";
      Toast.makeText(VoiceApplication.getInstance(), text, 0).show();
      break;
    }
    case 1002:
    {
      String platform = (String)message.obj;
      String text;
      if (SinaWeibo.NAME.equals(platform))
        text = "新浪分享失败";
      else if (WechatMoments.NAME.equals(platform))
        text = "朋友圈分享失败";
      else if (QZone.NAME.equals(platform))
        text = "QQ空间分享失败";
      else if (QQ.NAME.equals(platform))
        text = "QQ好友分享失败";
      else if (Wechat.NAME.equals(platform))
        text = "微信好友分享失败";
      else
        text = "";
      Toast.makeText(VoiceApplication.getInstance(), text, 0).show();
      break;
    }
    default:
    {
      ViewGroup.LayoutParams layoutParams = this.activity.scrollView.getLayoutParams();
      // An arg1 of 1 sets height -1 and returns without scrolling. Any other value sets a fixed
      // height chosen by density, then posts the scroll so it runs on a later pass of the queue,
      // after this size change.
      if (message.arg1 == 1)
      {
        layoutParams.height = -1;
        this.activity.scrollView.setLayoutParams(layoutParams);
        break;
      }
      // Example: densityDpi 240 gives a height of 170, and densityDpi 480 gives 320.
      layoutParams.height = DisplayInfo.densityDpi < 320 ? 170 : expandedHeight;
      this.activity.scrollView.setLayoutParams(layoutParams);
      this.activity.scrollView.post(new ScrollToBottomRunnable(this));
      break;
    }
    }
  }
}
