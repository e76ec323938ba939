/*
 * Builds a settings screen with four rows. onCreate opens the settings store, fills itemViews in
 * the same order as settingTypes, lets initItems draw each row from stored values, and then routes
 * every row tap to onClick. Two rows open a single-choice dialog keyed by a preference. The alarm
 * row launches the system ringtone picker, and onActivityResult stores the picked tone and
 * refreshes that row. The class also defines dialog ids 0 and 1; onCreateDialog builds them once,
 * and onPrepareDialog resets them and starts a worker thread each time one is shown.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.ProviderFactory;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

public class SettingsOtherSpeakActivity extends Activity implements
		View.OnClickListener {

    // item types, in the order of itemViews
    private static final int[] settingTypes = {
    	1,
        2,
        3,
        4
    };
	
	private TextView titleView;
	private ImageView backButton;
	/**
	 * Indexed directly elsewhere, so the positions are fixed: 0 is the speak row, 2 the alarm row
	 * and 3 the search-engine row.
	 */
	LinearLayout []itemViews = null;
	/**
	 * Settings store shared by every row; showChoiceDialog and onActivityResult reopen it if it is
	 * null.
	 */
	protected SharedPreferences prefs = null;
    protected SharedPreferences.Editor prefsEditor;
    

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Opened before the layout and initItems, because initItems reads stored values to fill
		// the rows.
		prefs = getSharedPreferences(AppConstants.settingsKey, Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
		uiHandler = new Handler();
		setContentView(R.layout.settings_other_speak);
		
		// Sized from settingTypes, and the four lookups below must follow that order because
		// initItems uses one index for both arrays.
		itemViews = new LinearLayout[settingTypes.length];
		itemViews[0] = (LinearLayout) findViewById(R.id.setting_speak);
		itemViews[1] = (LinearLayout) findViewById(R.id.setting_speakup);
		itemViews[2] = (LinearLayout) findViewById(R.id.setting_alarmtone);
		itemViews[3] = (LinearLayout) findViewById(R.id.setting_search_engine);
		// Rows are filled before listeners are attached, so stored values show before any tap can
		// open a dialog.
		initItems();
		setItemClickListeners();
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText(R.string.settings_speak_title);
		
        backButton = (ImageView) findViewById(R.id.home_icon);
        backButton.setVisibility(View.VISIBLE);
        backClickListener = new FinishClickListener(this);
        backButton.setOnClickListener(backClickListener);

	}
	
    /**
     * Maps a stored 0 or 1 to one of two drawables; a null box or any other value leaves the
     * current drawable unchanged.
     */
    protected static void setCheckBoxIcon(CheckBox cb, int isSelected) {
        if (null != cb) {
            if ((isSelected == 1) || (isSelected == 0)) {
                if (isSelected == 0)
                    cb.setButtonDrawable(R.drawable.icon_assist2);
                else if (isSelected == 1)
                    cb.setButtonDrawable(R.drawable.icon_assist);
            }
        }
    } 
    
    /**
     * Shows the array resArrayId as a single-choice list with the index stored under prefsKey
     * pre-checked (0 when absent). ChoiceCallback receives the key, the old index, the type and
     * the array id to handle the pick; tapping outside dismisses the dialog.
     */
    private void showChoiceDialog(AlertBuilder builder, String prefsKey,
            int resMsgId, int resArrayId, final int type) {
        if (null == prefs) {
            prefs = this.getSharedPreferences(AppConstants.settingsKey,
                    Activity.MODE_PRIVATE);
        }
        final int selectedItem = prefs.getInt(prefsKey, 0);
        builder.setMessage(resMsgId);

        builder.setSingleChoiceItems(resArrayId, selectedItem, new ChoiceCallback(this, selectedItem, prefsKey, type, resArrayId));

        ThemedDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
    
    /**
     * Sets the title from titleRes[0] and the value from the array entry at the stored index. For
     * example, a stored 2 in a three-entry array shows entry 2, while a stored 3 leaves the value
     * text as the layout had it. An empty array skips the value text.
     */
    private void updateItemText(String settingKey, int defaultArrayId, int itemPos, int[] titleRes) {
		View[] viewRes = findItemViews(itemViews[itemPos]);
		if ((viewRes != null) && (titleRes != null)) {
			((TextView)viewRes[0]).setText(titleRes[0]);
			String []dataSource = this.getResources().getStringArray(defaultArrayId);
			int totalCount = dataSource.length;
			if (totalCount > 0) {
				//get current mode id
				int modeId = prefs.getInt(settingKey, 0);
				if (modeId < totalCount) {
					((TextView)viewRes[1]).setText(dataSource[modeId]);
				}
			}
		}
	}
    private void initItems() {
    	for(int i = 0; i < settingTypes.length; i++) {
    		//get type
    		int type = settingTypes[i];
    		//find the title resources of this type
    		int []titleRes = null;
    		// The inner loop finds the entry equal to type; because the values are distinct, it
    		// stops where j equals i, so the titles follow the row's own type.
    		int resLength = settingTypes.length;
    		for (int j = 0; j < resLength; j++) {
    			if (type == settingTypes[j]) {
    				switch (settingTypes[j]) {
    					case 1: {
    						titleRes = new int[] { 2131493735 };
    						break;
    					}
    					case 2:
    						titleRes = new int[] { R.string.settings_speakup_title, R.string.settings_speakup_summary };
    						break;
    					case 3:
    						titleRes = new int[] { R.string.settings_alarmtone_title };
    						break;
    					case 4:
    						titleRes = new int[] { 2131493634 };
    						break;
    				}
    				break;
    		    }
    		}
    		// The checkbox row needs exactly two title ids, a title and a summary, and looks up
    		// its views by its own ids instead of through findItemViews.
    		if(settingTypes[i] == 2) {
    			View[] viewRes = null;
    			
    			View item = itemViews[i];
    			if (item != null) {
    				viewRes = new View[] {
    						item.findViewById(2131231549),
    						item.findViewById(2131231550),
    						item.findViewById(R.id.checkbox) 
    					};
    			}

    			if ((viewRes != null) && (titleRes != null) && titleRes.length == 2) {
    				((TextView)viewRes[0]).setText(titleRes[0]);
    				((TextView)viewRes[1]).setText(titleRes[1]);
    				
    				CheckBox checkBox = (CheckBox) viewRes[2];
    				// This holds the row type, not a flag; here it is 2, so the icon reflects
    				// saveMusicKey (default 0) and the listener receives the type.
    				int isSelected = settingTypes[i];
    				if (checkBox != null) {
    					setCheckBoxIcon(checkBox, isSelected == 2 ? prefs.getInt(AppConstants.saveMusicKey, 0) : 0);
    					checkBox.setOnClickListener(new CheckBoxClickListener(this, isSelected, checkBox));
    				}
    			}
    		} else if (settingTypes[i] == 1) {
    			// Row 0 shows the entry of its choice array at the index stored under
    			// discernAcceleratedKey.
    			updateItemText(AppConstants.discernAcceleratedKey, 2131165205, 0, titleRes);
    		} else if (settingTypes[i] == 3) {
    			View[] viewRes = findItemViews(itemViews[i]);
    			if (viewRes != null) {
    				((TextView)viewRes[0]).setText(R.string.settings_alarmtone_title);
    				if(null != prefs) {
    					prefs = getSharedPreferences(AppConstants.settingsKey,
    							Activity.MODE_PRIVATE);
    				}
    				String regName = prefs.getString(AppConstants.alarmRingTitleKey,"");
    				// An empty or blank stored title falls back to the default-alarm string.
    				if(!"".equals(regName.trim()))
    					((TextView)viewRes[1]).setText(regName);
    				else
    					((TextView)viewRes[1]).setText(getString(R.string.settings_default_alarm));
    				}
    		} else if (settingTypes[i] == 4) {
    			// Index 3 and this array match the search-engine dialog opened in onClick, so the
    			// row shows what that dialog last stored.
    			updateItemText(AppConstants.searchEngineKey,R.array.settings_search_engine_choice, 3, titleRes);
    		}
    	}
    }
	
    
    // intent result from other activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 44, the ringtone picker started in onClick, is handled, and a result
        // without an intent is ignored.
        if (44 == requestCode && null != intent) {
            Uri uri = (Uri) intent
            .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            if (prefs == null) {
                prefs = getSharedPreferences(AppConstants.settingsKey,
                        Activity.MODE_PRIVATE);
            }

            // A null URI leaves the stored URL as it was, but it is still passed on below as the
            // device alarm default.
            if (null != uri) {
                String uriStr = uri.toString();
                prefs.edit().putString(AppConstants.remindAlarmUrlKey, uriStr)
                        .commit();
            }
            // Changes the system-wide default alarm tone, not only this app's setting.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_ALARM, uri);
            String regName = "";
            RingtoneManager ring = new RingtoneManager(this);
            // getRingtone can return null for an unreadable uri, and then the title stays empty.
            Ringtone ringtone = (null != uri) ? RingtoneManager.getRingtone(this, uri) : null;
            if (null != ringtone)
                regName = ringtone.getTitle(this).toString();
            // The title is stored even when empty, and initItems then shows the default-alarm text
            // for this row.
            prefs.edit().putString(AppConstants.alarmRingTitleKey,regName).commit();
            // itemViews[2] is the alarm row; the text changes only for a non-empty title, so a
            // failed lookup keeps the text already shown.
            View[] viewRes = findItemViews(itemViews[2]);
            if(!regName.equals(""))
            	((TextView)viewRes[1]).setText(regName);
        }
    }

	@Override
	public void onClick(View v) {
		// Each branch matches one row id. The search-engine and speak rows pass types 3 and 0 on
		// to ChoiceCallback, and any exception is reported through AnalyticsFactory instead of
		// ending the activity.
		try {
			int vid = v.getId();
			AlertBuilder builder = new AlertBuilder(this);
			if (vid == R.id.setting_search_engine) {
				showChoiceDialog(builder, AppConstants.searchEngineKey,
						R.string.settings_search_engine_choices_dialog_title, R.array.settings_search_engine_choice, 3);		
			}
			if (vid == R.id.setting_speak) {
				// The dialog reads its checked item from discernAcceleratedKey, the same key the row
				// text comes from in initItems.
				showChoiceDialog(builder, AppConstants.discernAcceleratedKey, R.string.settings_listen_mode, 2131165205, 0);	
			}

			if (vid == R.id.setting_alarmtone) {
				// Requests an alarm-type tone with the default entry shown and the silent entry
				// hidden; the pick returns to onActivityResult under request code 44.
				Intent ringToneChooseIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	            ringToneChooseIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, true);
	            ringToneChooseIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
	            ringToneChooseIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
	            ringToneChooseIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, true);
		        ringToneChooseIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		        startActivityForResult(ringToneChooseIntent, 44);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
					"SettingsAdvanceActivity", CommonUtil2.stackTraceToString(e));
		}

	}
	/**
	 * Static, so these are shared by every instance of this activity.
	 */
	static LoadTask cachedLoadTask;
	static LoaderTask cachedLoaderTask;

	final int typeNone = 0;
	final int typeSelected = 1;
	final int typeDefault = typeNone;

	boolean dialogShown = false;
	int retryDelay = 200;
	private FinishClickListener backClickListener;
	
    /**
     * Every row, including the checkbox row, sends taps to onClick; this requires each itemViews
     * entry to be non-null.
     */
    private void setItemClickListeners() {
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setOnClickListener(this);
        }
    }
    
    /**
     * Returns text1, text2 and img of a row in that order, or null for a null row. Callers treat
     * index 0 as the title and 1 as the value, and an entry is null when the row lacks that id.
     */
    protected static View[] findItemViews(View view) {
		View[] viewRes = null;
		if (view != null) {
			viewRes = new View[] {
				view.findViewById(R.id.text1),
				view.findViewById(R.id.text2),
				view.findViewById(R.id.img)
			};
		}
		return (viewRes);
	}
	
	Handler pendingHandler;
	String voiceFilePath;
	ProgressDialog downloadDialog;
	ProgressDialog loadingDialog;
	int defaultMessageId;
	int maxProgress = -1;
	
    private int pendingCount = 0;
	Runnable updateTask = new OtherSpeakRefreshRunnable(this);
	Runnable playTask = new PlayRunnable(this);
	
	/**
	 * Shows a non-cancellable error dialog with defaultMessageId, or with the not-wifi message
	 * when freshInstall is true, which also sets dialogShown. Nothing is shown while the activity
	 * is finishing.
	 */
	private void showAlert(boolean freshInstall) {
		int resId = defaultMessageId;
		if (freshInstall) {
			resId = R.string.dialog_not_wifi;
			dialogShown = true;

			if (CommonUtil2.isAdSwitchOn(this)) {
				ProviderFactory.createProvider();
				int delay = retryDelay;
			}

		}
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(resId)
    				.setCancelable(false)
    				.setTitle(R.string.common_error_title)
    				.setNegativeButton(2131493288, new NegativeClickListener(this));
    		AlertDialog alert = builder.create();
    		alert.show();
		}

	}
	
	static void onTextSizeChosen() {
		if (cachedLoadTask != null) {
			LoadTask task = cachedLoadTask;
		}
	}

	static void onFloatIconSizeChosen() {
		if (cachedLoaderTask != null) {
			LoaderTask task = cachedLoaderTask;
		}
	}

	/**
	 * Opens dialog 0 only when voiceFilePath is non-empty, installing a DownloadHandler in
	 * pendingHandler first; otherwise it shows a toast.
	 */
	static void showDownloadDialog(SettingsOtherSpeakActivity fct) {
		if (fct.voiceFilePath != null && !fct.voiceFilePath.equals("")) {
			fct.pendingHandler = new DownloadHandler(fct);
			if (!fct.isFinishing()) {
				fct.showDialog(0);
			}
		} else {
			Toast.makeText(fct, fct.getString(2131493248), 5000).show();
		}
	}
	/**
	 * Static entry points let other classes pick which message showAlert uses.
	 */
	static void showDefaultAlert(SettingsOtherSpeakActivity fct) {
		fct.showAlert(false);
	}

	static void showNotWifiAlert(SettingsOtherSpeakActivity fct) {
		fct.showAlert(true);
	}
	
	Handler uiHandler;

    /**
     * Builds dialog 0, a horizontal download bar with a cancel button, and dialog 1, a
     * non-cancellable spinner; other ids return null. The instances are kept in fields so
     * onPrepareDialog can reset them.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 0: {
    		downloadDialog = new ProgressDialog(this);
    		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setTitle(R.string.optimize_download_title);
    		downloadDialog.setButton(getString(R.string.common_cancel), new CancelClickListener3(this));
    		downloadDialog.setCancelable(true);
    		dialog = downloadDialog;
            break;
        }
        case 1: {
    		String loadingMessage = getString(R.string.common_loading);
    		loadingDialog = new ProgressDialog(this);
    		loadingDialog.setMessage(loadingMessage);
    		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		
    		loadingDialog.setCancelable(false);
    		dialog = loadingDialog;
            break;
        }
        default:
            break;
        }
        return dialog;
    }

    /**
     * Runs on every show, so each display of dialog 0 applies maxProgress and starts a new
     * ProgressThread, and each display of dialog 1 starts a LoadThread2.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
        case 0: {
    		downloadDialog.setMax(maxProgress);
    		downloadDialog.setOnDismissListener(new DialogDismissListener2(this));
    		// Adding the negative of the current progress returns it to zero; for example, at 37
    		// the call adds -37 and leaves 0.
    		downloadDialog.incrementProgressBy(-downloadDialog.getProgress());
    		new ProgressThread(this).start();
            break;
        }
        case 1: {
	    	new LoadThread2(this).start();
	    	break;
        }
        default:
            break;
        }
    }
	
}
