package com.velvalia.hcicloudsdk.push;

import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.IOException;

final class BannerThread extends Thread {
  
  final PushService service;
  private ResponseBody bannerData;
  
  BannerThread(PushService service, ResponseBody bannerData) {
    this.service = service;
    this.bannerData = bannerData;
  }
  
  @Override
  public final void run() {
    ItemDetail detail = bannerData.getItem().getDetail();
    
    String imageBase64 = detail.getAuthor();
    if (TextUtils.isEmpty(imageBase64)) {
      Log.e("TxSimplePush", "bannarImageBase64Str is empty");
      return;
    }
    
    byte[] encode = Base64.decode(imageBase64, Base64.DEFAULT);
    Bitmap bitmap = BitmapFactory.decodeByteArray(encode, 0, encode.length);
    
    Looper.prepare();
    service.removeBanner();
    
    LayoutInflater inflater = (LayoutInflater) service.context.getSystemService("layout_inflater");
    XmlResourceParser xml = null;
    try {
      AssetManager assets = service.context.getAssets();
      xml = assets.openXmlResourceParser("assets/com_velvalia_hcicloudsdk/bottom_banner_layout.xml");
    } catch (IOException e) {
      e.printStackTrace();
    }
    service.bannerView = inflater.inflate(xml, null);
    
    ImageView bannerImage = (ImageView) service.bannerView.findViewWithTag("bottom_banner_image_tag");
    bannerImage.setImageBitmap(bitmap);
    
    BannerClickListener clickListener = new BannerClickListener(this, detail);
    service.bannerView.setOnClickListener(clickListener);

    WindowManager window = (WindowManager) service.context.getSystemService("window");
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = 2002;
    layoutParams.format = 3;
    layoutParams.flags = 8 | 16777216;
    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    
    Display display = window.getDefaultDisplay();
    final int displayWidth = display.getWidth();  //获取屏幕的宽
    final int offsetX = displayWidth / 2;  //屏幕宽的一半
    layoutParams.x = offsetX;
    layoutParams.y = 0;
    layoutParams.width = -1;
    layoutParams.height = -2;
    
    window.addView(service.bannerView, layoutParams);
    
    Looper.loop();
  }

}
