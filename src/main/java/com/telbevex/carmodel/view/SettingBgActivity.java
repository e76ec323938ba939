/*
 * A screen for choosing the chat background. Three rows share one click listener. onActivityResult
 * turns a picked image or a fresh photo into a path and opens BgActivity with a "type" of 0
 * (picked image) or 1 (photo file) and that path.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;

public class SettingBgActivity extends Activity {
	private ImageView backButton = null;
	private TextView titleView = null;

	Context context;

	private View.OnClickListener pickListener = new BgSettingClickListener(this);
	/**
	 * The fixed file used for request code 1. BgActivity receives this path as it is.
	 */
	static final String bgPath = AppConstants.appStoragePath
			+ "/bg.jpg";

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Result code 0 is Activity.RESULT_CANCELED, so a cancelled pick or photo opens nothing.
		if (resultCode == 0) {
			return;
		} else {
			Intent newIntent = new Intent(this, BgActivity.class);
			switch (requestCode) {
			case 0:
				String str = null;
				Cursor cursor;
				// The MediaStore "_data" column holds the file path behind the returned content
				// URI. A null intent or cursor, or a missing column, throws and ends in the
				// failure toast, so BgActivity does not start.
				try {
					// resolve the file path of the picked image
					cursor = getContentResolver().query(intent.getData(), null,
							null, null, null);
					cursor.moveToFirst();
					str = cursor.getString(cursor.getColumnIndex("_data"));
					cursor.close();
					newIntent.putExtra("type", 0);
					newIntent.putExtra("path", str);
					startActivity(newIntent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "读取失败", 1).show();
				}
				break;
			case 1:
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					newIntent.putExtra("type", 1);
					newIntent.putExtra("path", bgPath);
					startActivity(newIntent);
				} else {
					Toast.makeText(context, "没有SD卡", 1).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_bg_list);
		context = this;

		backButton = (ImageView) findViewById(R.id.left_btn);
		backButton.setVisibility(View.VISIBLE);
		FinishClickListener backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText("聊天背景");

		LinearLayout f = (LinearLayout) findViewById(R.id.accebb_bt);
		TextView f0 = (TextView) f.findViewById(R.id.setting_entry_name_tv);
		f0.setText("选择背景图");
		f.setOnClickListener(pickListener);

		LinearLayout g = (LinearLayout) findViewById(R.id.setting_newvoice_bt);
		TextView g0 = (TextView) g.findViewById(R.id.setting_entry_name_tv);
		g0.setText("从相册中选择");
		g.setOnClickListener(pickListener);

		LinearLayout h = (LinearLayout) findViewById(R.id.setting_shake_bt);
		TextView h0 = (TextView) h.findViewById(R.id.setting_entry_name_tv);
		h0.setText("拍一张");
		h.setOnClickListener(pickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
