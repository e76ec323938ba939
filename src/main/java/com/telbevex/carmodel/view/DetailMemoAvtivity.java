/*
 * Lets the user pick the alarm sound used for reminders through the system ringtone picker, and
 * shows that sound's title on a settings row. onCreate loads the shared settings and fills the
 * single picker row with a label and either the stored title or a default title. Tapping the row
 * launches the picker with request code 0x2C. onActivityResult then stores the chosen URI and its
 * title, makes the URI the device's default alarm sound and updates the row. The inherited prefs
 * field and the row kept in item are shared between these callbacks.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class DetailMemoAvtivity extends DetailSettingsActivity {
	
	/**
	 * 返回按钮组件
	 */
	private MMImageButton backButton;
	/**
	 * 菜单按钮组件
	 */
	private MMImageButton menuButton;
	/**
	 * 返回按钮监听事件
	 */
	private FinishClickListener backListener;
	/**
	 * 页面标题
	 */
	private TextView titleView3;
	
	/**
	 * Set to this activity in onCreate; onActivityResult passes it to the RingtoneManager calls.
	 */
	private Context context;
	
	/**
	 * The alert-sound row, kept so onActivityResult can find its value text after the picker
	 * returns.
	 */
	private LinearLayout item;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Only results from the picker launched in onClick are handled; this code must match the
    	// one passed to startActivityForResult.
    	if (0x2C == requestCode) {
    		Uri uriPickedRing = null;
    		if (intent != null) {
    			uriPickedRing = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
    			// Reloads prefs from the same settings file as onCreate if it is still null before
    			// writing.
    			if(prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey,Activity.MODE_PRIVATE);
    			// A cancelled pick gives no URI, so nothing is stored and the earlier choice
    			// stays.
    			if (uriPickedRing != null) prefs.edit().putString(AppConstants.remindAlarmUrlKey, uriPickedRing.toString()).commit();
    		}
    		if (uriPickedRing != null) {
    			// This changes the device-wide default alarm sound, not only this app's setting.
    			RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uriPickedRing);
    			RingtoneManager ringTitle = new RingtoneManager(context);
    			// The display title is resolved from the picked URI and stored under
    			// alarmRingTitleKey so onCreate can show it on the next launch.
    			String alarmRingTitle = ringTitle.getRingtone(context,uriPickedRing).getTitle(context).toString();
    			prefs.edit().putString(AppConstants.alarmRingTitleKey, alarmRingTitle).commit();
    			View[] viewlist = findPickerRowViews(item);
    			// An empty title leaves the row text as it was.
    			if ( !alarmRingTitle .equals("")) {
    				((TextView)viewlist[1]).setText(alarmRingTitle );
    			}
    		}
    	}
    }
    
    @Override
    public void onClick(View view) {
    	super.onClick(view);
		try {
			int viewId = view.getId();
			// Only the alert-sound row is handled here; other ids do nothing beyond the base
			// class's onClick.
			switch (viewId) {
			case R.id.item_audio_file:
				final Intent localIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
				localIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
				// The picker offers a default entry but no silent entry, and lists only alarm
				// sounds.
				localIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
				localIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
				localIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,true);
				localIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,RingtoneManager.TYPE_ALARM);
		        startActivityForResult(localIntent, 0x2C);
				break;
			}
		} catch (Exception ex) {
			// Any exception is logged and reported with its stack trace instead of propagating.
			Log.d("DetailMemoAvtivity", ex.getMessage());
			AnalyticsFactory.create().reportException( VoiceApplication.getInstance(), "DetailMemoAvtivity", CommonUtil2.stackTraceToString(ex) );
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		String activityTitle = null;
		if(prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey,Activity.MODE_PRIVATE);
		if (prefsEditor == null) prefsEditor = prefs.edit();
		setContentView(R.layout.layout_settings_memo);
		
		activityTitle = getString(R.string.settings_memo);
		item = (LinearLayout)findViewById(R.id.item_audio_file);
		item.setOnClickListener(this);
		// The row's label goes at index 0 and its current value at index 1; a null result leaves
		// the row as laid out.
		View[] viewlist = findPickerRowViews(item);
		if (viewlist != null) {
			((TextView)viewlist[0]).setText(R.string.settings_alert_type);
			if ( prefs != null) {
				prefs = getSharedPreferences(AppConstants.settingsKey,Activity.MODE_PRIVATE);
			}
			String alarmRingTitle = prefs.getString(AppConstants.alarmRingTitleKey,"");
			// A blank or whitespace-only title, including the empty default when nothing was ever
			// picked, shows the built-in default alert title.
			if (!( "".equals(alarmRingTitle.trim()) ) ) {
				((TextView)viewlist[1]).setText(alarmRingTitle);
			} else {
				((TextView)viewlist[1]).setText(getString(R.string.default_alert_file_title));
			}
		}
		backButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton6);
		menuButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton2);
		titleView3 = (TextView) findViewById(R.id.choicepage_hostable_textview2);
		// The menu button is removed from the header, and the back button is shown with the
		// top-left background and finishes the activity through FinishClickListener.
		menuButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);
		titleView3.setText(activityTitle);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.button_top_left_selector);
		backButton.setDefaultText();
		backListener = new FinishClickListener(this);
		backButton.setOnClickListener(backListener);
	}
}
