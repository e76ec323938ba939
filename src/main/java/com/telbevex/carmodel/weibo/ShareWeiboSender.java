package com.telbevex.carmodel.weibo;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.view.VoiceSearchActivity;

import java.util.HashMap;

/**
 * Posts the composer's text, with its picture when it has one, to the platform it names (sina, qq
 * or weixin) through ShareSDK. Either way the result goes back to the main voice screen, whose
 * treatIntent reports it from the application's flags.
 */
public final class ShareWeiboSender extends WeiboSender implements PlatformActionListener {
  private final String type;
  private final String text;
  private final String imagePath;

  public ShareWeiboSender(Activity activity, String type, String text, String imagePath) {
    super(activity);
    this.type = type;
    this.text = text;
    this.imagePath = imagePath;
  }

  @Override
  final void share() {
    String name = "sina".equals(type) ? SinaWeibo.NAME : "qq".equals(type) ? QQ.NAME
        : "weixin".equals(type) ? Wechat.NAME : null;
    if (name == null) {
      onError(null, 0, null);
      return;
    }
    ShareSDK.initSDK(activity);
    Platform.ShareParams params = new Platform.ShareParams();
    params.setText(text);
    params.setImagePath(imagePath);
    Platform platform = ShareSDK.getPlatform(activity, name);
    platform.setPlatformActionListener(this);
    platform.share(params);
  }

  @Override
  public boolean isReady() {
    return activity.isFinishing();
  }

  @Override
  public void onWeiboSent() {
    activity.startActivity(new Intent(activity, VoiceSearchActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    finishSending();
  }

  @Override
  public void onError(Platform platform, int action, Throwable t) {
    VoiceApplication.getInstance().setIsParseSendWeibo(true);
    VoiceApplication.getInstance().setsendWeiboStatus(false);
    activity.runOnUiThread(this::onWeiboSent);
  }

  @Override
  public void onCancel(Platform platform, int action) {
    onError(platform, action, null);
  }
}
