/*
 * A screen that sets one saved integer, "gravity" in the "gravity" preferences, with a default of
 * 1300. The seek bar shows the saved value. onProgressChanged tracks the current value in the
 * field, and onStopTrackingTouch commits it when the user lets go.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

public class SettingGravityActivity extends Activity implements
	SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private TextView valueView;
    private TextView statusView;

    int gravity = 0;

    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.gravity_sensitive_layout);

	valueView = (TextView) findViewById(R.id.gravity_value_tv);
	statusView = (TextView) findViewById(R.id.gravity_status_tv);
	prefs = getSharedPreferences("gravity", 0);
	seekBar = (SeekBar) findViewById(R.id.gravity_sb);
	// Start from the saved value so a release without changes keeps it.
	gravity = prefs.getInt("gravity", 1300);
	valueView.setText("当前值:" + prefs.getInt("gravity", 1300));
	seekBar.setProgress(prefs.getInt("gravity", 1300));
	seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
	    boolean fromUser) {
	valueView.setText("当前值:" + progress);
	gravity = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
	statusView.setText("正在调节");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
	statusView.setText("数值为:" + gravity);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("gravity", gravity);
	editor.commit();
    }

}
