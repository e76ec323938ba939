package com.telbevex.carmodel.view;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

final class FaceOptionClickListener implements
		android.content.DialogInterface.OnClickListener {
	final SettingNameActivity2 activity;

	FaceOptionClickListener(SettingNameActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * The position 0 opens the face screen, 1 picks from the gallery with request code 0, and 2
	 * takes a photo with request code 1.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent;
		switch (which) {
		
        case 0:
            intent = new Intent(this.activity.context, FaceActivity.class);
            activity.startActivity(intent);
            break;
		case 1:
			// 选择手机相册中的图片(返回码0)
			intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(intent, 0);
			break;
		case 2:
			// 选择相机拍照(返回码1)
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the photo to this fixed file instead of returning it in the
			// result.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(SettingNameActivity2.tempFacePath)));
			try {
				activity.startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity.context, "没有合适的相机应用程序", Toast.LENGTH_LONG).show();
			}
			break;
		}
		// Closes the chooser whatever the choice, including positions outside 0 to 2.
		dialog.cancel();
	}
}
