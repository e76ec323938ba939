package com.velvalia.hcicloudsdk.push;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class BannerClickListener implements View.OnClickListener {
  
  private BannerThread bannerThread;
  private ItemDetail item;
  
  BannerClickListener(BannerThread service, ItemDetail item) {
    this.bannerThread = service;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    String url = item.getDescription();
    if (!TextUtils.isEmpty(url)) {
      Uri clickStartPageUri = Uri.parse(url);
      Intent webClickIntent = new Intent("android.intent.action.VIEW");
      webClickIntent.setData(clickStartPageUri);
      webClickIntent.setFlags(268435456);
      bannerThread.service.context.startActivity(webClickIntent);
    }
    bannerThread.service.removeBanner();
  }
}
