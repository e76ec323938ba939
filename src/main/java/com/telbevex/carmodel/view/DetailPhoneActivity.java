/*
 * Builds the phone-call settings screen from nine rows. Each row's kind comes from settingIds and
 * is matched by position to a layout in itemLayouts. onCreate reads the saved voice volume, which
 * defaults to the music stream's maximum, then looks up the row layouts. It calls populateRows to
 * fill labels, toggles, picker values and the volume seek bar, then sets the seek bar's range and
 * position and calls bindRowClicks. Toggle checkboxes each get a PhoneFeatureClickListener, picker
 * rows open choice dialogs from onClick, and forceCallOffKey makes several toggles show as off.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.britezo.VoiceApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailPhoneActivity extends DetailSettingsActivity {
	// 各设置行的类型编号，顺序与 itemLayouts 一一对应
	private static final int[] settingIds = { 1, 2, 3, 4, 5, 6, 8, 7, 9 };

	/**
	 * The header icon that serves as the back control; its click finishes the activity through
	 * FinishClickListener.
	 */
	private ImageView iconView;
	private MMImageButton menuButton;
	private TextView titleView5;
	private FinishClickListener backListener;
	/**
	 * Indexed like settingIds; onClick passes itemLayouts[1] and itemLayouts[4] to the choice
	 * dialogs so those rows can show the new choice.
	 */
	LinearLayout[] itemLayouts;
	/**
	 * Assigned in populateRows from the kind-7 row; onCreate sets its range and progress
	 * afterwards.
	 */
	SeekBar volumeSeekBar;
	// 最大声音
	private int maxVolume;
	// 当前声音
	private int currentVolume;
	private AudioManager audioManager;
	boolean changed;
	boolean initialized = true;
	/**
	 * Volume stored under voiceVolumeKey; loaded in onCreate and used as the seek bar's starting
	 * position.
	 */
	int savedVolume = 0;
	
	/**
	 * Binds every row except the last: with nine layouts that is indices 0 to 7, so the hands-free
	 * row at index 8 gets no row-level click.
	 */
	private void bindRowClicks() {
		for (int i = 0; i < itemLayouts.length - 1; i++) {
			LinearLayout layout = itemLayouts[i];
			layout.setOnClickListener(this);
		}
		
	}

	/**
	 * Fills each row by kind: checkbox rows (1, 3, 6, 8, 9), picker rows (2, 5), the volume slider
	 * (7) and a plain text row (4).
	 */
	private void populateRows() {
		for (int i = 0; i < settingIds.length; i++) {
			int id = settingIds[i];
			int rowIds[] = null;
			// The loop stops at the first entry equal to id, so rowIds depends only on the kind;
			// kind 7 has no case and keeps rowIds null.
			for (int j = 0, size = settingIds.length; j < size; j++) {
				if (id != settingIds[j]) continue;
				switch (settingIds[j]) {
				case 1:
					rowIds = new int[] { R.string.settings_voicecall_open_title, R.string.settings_voicecall_open_description };
					break;
				case 2:
					rowIds = new int[] { R.string.biz_voice_call_count_title };
					break;
				case 3:
					rowIds = new int[] { R.string.biz_voice_call_auto_title, R.string.biz_voice_call_auto_text };
					break;
				case 4:
					rowIds = new int[] { R.string.biz_voice_call_report };
					break;
				case 5:
					rowIds = new int[] { R.string.biz_voice_call_format_title };
					break;
				case 6:
					rowIds = new int[] { R.string.biz_voice_call_confirm_title };
					break;
				case 8:
					rowIds = new int[] { 2131493925 };
					break;
				case 9:
					rowIds = new int[] { 2131493926 };
					break;
				}
				break;
			}
			int viewId = settingIds[i];
			if ( viewId == 1 ||
					viewId == 3 ||
					viewId == 6 ||
					viewId == 8 ||
					viewId == 9){
				// Title, description and checkbox come back at indices 0, 1 and 2.
				View[] view = findRowViews((LinearLayout) itemLayouts[i]);
				if (view != null && rowIds != null) {
					// With one label id the description view is hidden; with two, both texts are
					// set.
					if (rowIds.length == 1) {
						((TextView)view[0]).setText(rowIds[0]);
						((TextView)view[1]).setVisibility(View.GONE);
					}
					else if (rowIds.length == 2) {
						((TextView)view[0]).setText(rowIds[0]);
						((TextView)view[1]).setText(rowIds[1]);
					}
					CheckBox check = (CheckBox)view[2];
					int settingId = settingIds[i];
					if ( check != null )  {
						// A missing key reads as 0, which shows the toggle as off.
						int toggle = 0;
						// forceCallOffKey 为 1 时，这些开关一律显示为关闭
						if (settingId == 1) {
							toggle = prefs.getInt(AppConstants.settingVoiceCallOpenKey, 0);
							if (prefs.getInt(AppConstants.forceCallOffKey, 0) == 1){
								toggle = 0;
							}
						} else if (settingId == 3) {
							// Auto dial is the only toggle that the forced-off setting does not
							// override.
							toggle = prefs.getInt(AppConstants.autoDialKey, 0);
						} else if (settingId == 6) {
							toggle = prefs.getInt(AppConstants.settingCallConfirmKey, 0);
							if (prefs.getInt(AppConstants.forceCallOffKey, 0) == 1){
								toggle = 0;
							}
						} else if (settingId == 8) {
							toggle = prefs.getInt(AppConstants.settingCallHandsoffKey, 0);
							if (prefs.getInt(AppConstants.forceCallOffKey, 0) == 1){
								toggle = 0;
							}
						} else if (settingId == 9) {
							toggle = prefs.getInt(AppConstants.settingOutcallHandsoffKey, 0);
							if (prefs.getInt(AppConstants.forceCallOffKey, 0) == 1){
								toggle = 0;
							}
						}

						setCheckStyle(check, toggle);
						// Each listener is built with its row's kind and checkbox.
						check.setOnClickListener( new PhoneFeatureClickListener(DetailPhoneActivity.this, settingId, check) );
					}
				}
			}
			else if (viewId == 2) {
				// Picker rows show their label at index 0 and the chosen value's text at index 1.
				View[] view = findPickerRowViews((LinearLayout)itemLayouts[i]);
				if (view != null && rowIds != null) {
					((TextView)view[0]).setText(rowIds[0]);
					String[] choices = this.getResources().getStringArray( R.array.voice_call_count );
					int len = choices.length;
					// The stored index is shown only when it is below the array length; for
					// example, index 3 with three choices leaves the layout text unchanged.
					if (len > 0) {
						int current = prefs.getInt(AppConstants.voiceCallCountKey, 0);
						if (current < len) ((TextView)view[1]).setText(choices[current]);
					}
				}
			}
			else if (viewId == 5) {
				View[] view = findPickerRowViews((LinearLayout)itemLayouts[i]);
				if (view != null && rowIds != null) {
					((TextView)view[0]).setText(rowIds[0]);
					String[] choices = this.getResources().getStringArray( R.array.voice_call_format );
					int len = choices.length;
					if (len > 0) {
						int current = prefs.getInt(AppConstants.voiceCallFormatKey, 0);
						if (current < len) ((TextView)view[1]).setText(choices[current]);
					}
				}
				
			}else if (viewId == 7) {
				((TextView)itemLayouts[i].findViewById(R.id.volume_textview)).setText("来电报号音量 ");
				
				// Kept in the field because onCreate sets its max and progress after this method
				// returns.
				volumeSeekBar = (SeekBar) itemLayouts[i].findViewById(R.id.volume_seekbar);
				
				volumeSeekBar.setOnSeekBarChangeListener(new PhoneVolumeSeekListener(this));
			}
			else {
				// Kind 4 lands here and gets only its single label.
				TextView text = findRowText(itemLayouts[i]);
				if (text != null && rowIds != null && rowIds.length == 1) text.setText(rowIds[0]);
			}
		}
	}

    @Override
    public void onClick(View view) {
    	super.onClick(view);
		try {
			int viewId = view.getId();
			switch (viewId) {
			// Call-count choices are shown in a dialog that is given itemLayouts[1], the kind-2
			// row.
			case R.id.item_call_count:
				ChoiceDialogManager.getInstance().showChoiceDialog(DetailPhoneActivity.this, AppConstants.voiceCallCountKey, getString(R.string.biz_voice_call_count_title),  getResources().getStringArray(R.array.voice_call_count), itemLayouts[1]); 
				break;
			// The format dialog is given itemLayouts[4], the kind-5 row, and also a callback
			// listener.
			case R.id.item_call_format:
				ChoiceDialogManager.getInstance().showChoiceDialogWithCallback(DetailPhoneActivity.this, AppConstants.voiceCallFormatKey, getString(R.string.biz_voice_call_format_title),  getResources().getStringArray(R.array.voice_call_format), itemLayouts[4], new PhoneFormatSelectionListener(this)); 
				break;
			case 2131231629: 
				String settingName = AppConstants.autoDialKey;
				break; 
			// For the itemLayouts[3] row: when isAdSwitchOn is true, builds the contacts JSON,
			// records the contact count as maxProgress and shows a notice if the contacts array is
			// empty; otherwise opens the system wireless settings.
			case 2131231630:
				if( CommonUtil2.isAdSwitchOn(VoiceApplication.getInstance())){
					contactData = ContactManager2.getInstance().buildContactsJson(1);
					this.maxProgress = ContactManager2.getInstance().getContactCount();
					try {
						JSONObject json = new JSONObject(contactData);
						JSONArray array = json.getJSONArray("contacts");
						AudioCache audioCache = new AudioCache();
						if (array.length() == 0 ) {
							AlertDialog.Builder builder = new AlertDialog.Builder(DetailPhoneActivity.this);
							builder.setMessage(R.string.text_auto_manual).setCancelable(false).setTitle(R.string.normal_tips)
							.setNegativeButton(R.string.text_ok, new CancelClickListener(DetailPhoneActivity.this)); 
							AlertDialog alert = builder.create();
							alert.show();
							
						}
					}
					catch (Exception e) {
						// Parse errors, including a missing contacts array, are reported here
						// under the DetailSettingsActivity tag and do not reach the outer handler.
						AnalyticsFactory.create().reportException(getApplicationContext(), "DetailSettingsActivity", CommonUtil2.stackTraceToString(e));
					}
				}else{
					try{
				        Intent wirelessSettingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				        startActivity(wirelessSettingsIntent);
					}catch(Exception ex){
						new AlertDialog.Builder(this).setTitle( getString(R.string.biz_recommend) ).setMessage( getString(R.string.biz_network_not_setting_title) )
						.setPositiveButton(R.string.text_ok, null).create().show();
					}
				}
			} 
		} catch (Exception ex) {
			// Other exceptions are logged and reported with their stack trace.
			Log.d("DetailPhoneActivity", ex.getMessage());
			AnalyticsFactory.create().reportException( VoiceApplication.getInstance(), "DetailPhoneActivity", CommonUtil2.stackTraceToString(ex) );
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String activityTitle = null;
		if (prefs == null) prefs = getSharedPreferences(AppConstants.settingsKey, Activity.MODE_PRIVATE);
		if (prefsEditor == null) prefsEditor = prefs.edit();
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// With no saved value the volume starts at the stream maximum; if the maximum were 15, the
		// seek bar would start at 15.
		savedVolume = prefs.getInt(AppConstants.voiceVolumeKey, maxVolume);
		Log.i("CC", "DetailPhoneActivity用户设置的音量大小是："+savedVolume);
		
		setContentView(R.layout.layout_settings_phone);
		activityTitle = getString(R.string.settings_phone);
		iconView = (ImageView) findViewById(R.id.detailsettingspage_hostable_imageview);
		menuButton = (MMImageButton) findViewById(R.id.choicepage_hostable_imagebutton2);
		titleView5 = (TextView) findViewById(R.id.choicepage_hostable_textview2);
		menuButton.setVisibility(View.GONE);
		iconView.setVisibility(View.VISIBLE);
		titleView5.setText(activityTitle);
		backListener = new FinishClickListener(this);
		iconView.setOnClickListener(backListener);
		itemLayouts = new LinearLayout[settingIds.length];
		// These lookups must keep the same order as settingIds, since every row is filled by its
		// index.
		itemLayouts[0] = (LinearLayout) findViewById(2131231622);
		itemLayouts[1] = (LinearLayout) findViewById(R.id.item_call_count);
		itemLayouts[2] = (LinearLayout) findViewById(2131231629);
		itemLayouts[3] = (LinearLayout) findViewById(2131231630);
		itemLayouts[4] = (LinearLayout) findViewById(R.id.item_call_format);
		itemLayouts[5] = (LinearLayout) findViewById(R.id.item_ivr_control);
		itemLayouts[6] = (LinearLayout) findViewById(R.id.item_call_countdown);
		itemLayouts[7] = (LinearLayout) findViewById(R.id.item_voice_call_open);
		itemLayouts[8] = (LinearLayout) findViewById(R.id.item_phone_hands_free);

		// Must run before the seek-bar lines below, because it assigns volumeSeekBar.
		populateRows();

		// The range uses the same stream maximum as the saved-volume default, so an unset value
		// puts the slider at its far end.
		volumeSeekBar.setMax(maxVolume);
		volumeSeekBar.setProgress(savedVolume);
		Log.i("CC", "DetailPhoneActivity系统当前的音乐音量是："+currentVolume +"，系统最大的音量是："+maxVolume);
		// Rows are bound after being filled.
		bindRowClicks();
	}
}
