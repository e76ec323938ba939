/*
 * A profile screen listing the face picture, name, bound account, signature, about and feedback
 * rows, all sharing one MenuClickListener. Choosing a face goes through request codes. Code 0
 * receives a picked image URI, and code 1 a photo written to tempFacePath. Both go to startCrop,
 * whose code 2 result is a bitmap that is saved to facePath and recorded under "face" in the
 * settings. onResume reads the name, phone, signature and face back from those settings each time
 * the screen shows. The static instance field holds the most recently created activity.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingNameActivity2 extends Activity {
	Context context;
	public static SettingNameActivity2 instance;
	SharedPreferences prefs;

	private ImageView backButton = null;
	private TextView titleView = null;

	private TextView bindingView;
	private ImageView faceView;
	private TextView nameView;

	private TextView signView;

	boolean isVerified = false;

	private View.OnClickListener itemListener = new MenuClickListener(this);

	/**
	 * The file that request code 1 reads the photo from before cropping.
	 */
	static final String tempFacePath = AppConstants.appStoragePath
			+ "/temp_face.jpg";
	private static final String facePath = AppConstants.appStoragePath
			+ "/face.jpg";

	/**
	 * Asks the system crop activity for a square 320 by 320 crop. With "return-data" true, the
	 * cropped bitmap comes back in the result extras under "data", which the request code 2 branch
	 * reads.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);

		intent.putExtra("return-data", true);
		this.startActivityForResult(intent, 2);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100. A missing directory or unmounted storage makes
	 * the FileOutputStream throw, which gives false.
	 */
	private static boolean saveBitmap(Bitmap bitmap, String path) {
		boolean result = true;
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The vehicle row opens the system Bluetooth settings, where the car's hands-free device is
	 * paired; devices without that screen are left as they are.
	 */
	final void openDeviceManage() {
		try {
			startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// shows the dialog for choosing how to set the face picture
	static void showFaceDialog(SettingNameActivity2 activity) {
		ThemedDialog dialog = new AlertBuilder(activity).setTitle("设置头像")
				.setSingleChoiceItems(R.array.face_option_titles, -1,
						new FaceOptionClickListener(activity)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// A result code of 0 (RESULT_CANCELED) skips every branch, so a cancelled pick, photo or
		// crop changes nothing.
		if (resultCode != 0) {
			switch (requestCode) {
			case 0:
				if (intent != null) {
					Uri uri = intent.getData();
					startCrop(uri);
				}
				break;
			case 1:
				startCrop(Uri.fromFile(new File(tempFacePath)));
				break;
			case 2:
				if (intent != null) {
					Bundle extras = intent.getExtras();
					if (extras != null) {
						Bitmap bm = extras.getParcelable("data");
						// On success the flag on VoiceSearchActivity is set, the picture is shown
						// at once and the path is stored. On failure only a toast is shown, and
						// the earlier face stays.
						if (saveBitmap(bm, facePath)) {
							VoiceSearchActivity.isRefreshFace = true;
							faceView.setImageBitmap(bm);
							prefs.edit().putString("face", facePath).commit();
						} else {
							Toast.makeText(context, "sd卡不存在", 0).show();
						}
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_user_info);
		context = this;
		instance = this;
		prefs = getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		backButton = (ImageView) findViewById(R.id.left_btn);
		backButton.setVisibility(View.VISIBLE);
		FinishClickListener backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("个人信息");

		LinearLayout a = (LinearLayout) findViewById(R.id.setting_newvoice_sum_bt);
		TextView a0 = (TextView) a.findViewById(R.id.setting_entry_name_tv);
		a0.setText("头像");
		faceView = (ImageView) a
				.findViewById(R.id.setting_face_iv);
		faceView.setVisibility(View.VISIBLE);
		a.setOnClickListener(itemListener);

		LinearLayout b = (LinearLayout) findViewById(R.id.accebb_bt);
		TextView b0 = (TextView) b.findViewById(R.id.setting_entry_name_tv);
		b0.setText(R.string.str_bt_change_name);

		nameView = (TextView) b.findViewById(R.id.info_voice_num);

		b.setOnClickListener(itemListener);

		LinearLayout d = (LinearLayout) findViewById(R.id.setting_newvoice_bt);
		TextView d0 = (TextView) d.findViewById(R.id.setting_entry_name_tv);
		d0.setText(R.string.str_binding_account);

		bindingView = (TextView) d.findViewById(R.id.info_voice_num);

		d.setOnClickListener(itemListener);

		LinearLayout g = (LinearLayout) findViewById(R.id.setting_shake_bt);
		TextView g0 = (TextView) g.findViewById(R.id.setting_entry_name_tv);
		g0.setText(R.string.str_bt_sign);

		signView = (TextView) g.findViewById(R.id.info_voice_num);

		g.setOnClickListener(itemListener);

		LinearLayout h = (LinearLayout) findViewById(R.id.setting_about_bt);
		TextView h0 = (TextView) h.findViewById(R.id.setting_entry_name_tv);
		h0.setText(R.string.str_about_app);
		h.setOnClickListener(itemListener);

		LinearLayout i = (LinearLayout) findViewById(R.id.setting_feedback_bt);
		TextView i0 = (TextView) i.findViewById(R.id.setting_entry_name_tv);
		i0.setText(R.string.str_feedback);
		i.setOnClickListener(itemListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A stored empty string shows the same placeholder as a missing value, because of the
		// check below.
		String name = prefs.getString("myname", "未填写");
		boolean isRefreshFace = VoiceSearchActivity.isRefreshFace;
		String face = prefs.getString("face", "");
		if (!"".equals(face)) {
			// decodeFile returns null for a missing or unreadable file, and the current picture is
			// then kept.
			Bitmap faceBitmap = BitmapFactory.decodeFile(face);
			if (faceBitmap != null) {
				faceView.setImageBitmap(faceBitmap);
			}
		}
		nameView.setText("".equals(name) ? "未填写" : name);

		String phone = prefs.getString(AppConstants.phoneKey, "");
		// isVerified is refreshed here on each resume from the settings.
		isVerified = prefs.getBoolean(AppConstants.isInitPhoneKey, false);
		bindingView.setText("".equals(phone) ? "未设置" : phone);

		String sign = prefs.getString("sign", "未填写");
		signView.setText("".equals(sign) ? "未填写" : sign);

	}



}
