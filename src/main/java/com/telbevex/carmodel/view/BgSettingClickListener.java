/*
 * Handles clicks on the three background-setting buttons of SettingBgActivity by starting another
 * activity: the default-background screen, a gallery picker for any image type, or the camera.
 * Gallery and camera picks use startActivityForResult with request codes 0 and 1, so the
 * activity's result handler can tell the two apart by those codes.
 */
package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class BgSettingClickListener implements View.OnClickListener {

    final SettingBgActivity activity;

    BgSettingClickListener(SettingBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 默认背景设置
        case R.id.bg_default:
            Intent intent = new Intent(activity.context, BgActivity2.class);
            activity.startActivity(intent);
            break;

        // 相册中选择图片设置
        case R.id.bg_go_to_gallery:
            Intent intent_gallery = new Intent();
            intent_gallery.setType("image/*");
            intent_gallery.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent_gallery, 0);
            break;

        // 相机中拍摄图片设置
        case R.id.bg_take_photo:
            Intent intent_camera = null;
            intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 打开相机应用程序
            File savePath = new File(SettingBgActivity.bgPath);
            // The camera app is asked to write the full image to the file at
            // SettingBgActivity.bgPath, passed as a file Uri.
            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(savePath));// 为拍摄的图片指定一个存储的路径
            // If no app handles the capture intent, startActivityForResult throws
            // ActivityNotFoundException; it is caught and a long toast is shown instead.
            try {
                activity.startActivityForResult(intent_camera, 1);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity.context, "没有合适的相机应用程序", Toast.LENGTH_LONG).show();
            }
        }
    }

}
