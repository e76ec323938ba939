/*
 * Toggles one driving-mode setting per checkbox, chosen by mode 1 to 7, and stores the result
 * under both a plain key and a drive-prefixed key. The stored plain value is read and flipped, and
 * then each setting applies its own rules. Every setting except drive mode itself refuses with a
 * toast while drive mode is off, and some need another setting first or open a confirmation
 * dialog. Dialog answers go to DriverModeConfirmListener, WakeupConfirmListener and the two cancel
 * listeners, which reach back through the activity field. Dependent rows change through
 * DriverModeActivity.applyItemState and the checkbox image through setCheckDrawable.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.dialog.AlertBuilder;
import com.telbevex.carmodel.dialog.ThemedDialog;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.EngineManager;
import com.telbevex.carmodel.util.ToastHelper2;
import com.britezo.VoiceApplication;

final class DriverModeSwitchListener implements View.OnClickListener {
	/**
	 * Shared with the dialog listeners, which use its editor, rows and setCheckDrawable.
	 */
	final DriverModeActivity activity;
	/**
	 * Values 1 to 7 pick the key pair below; any other value leaves key empty, and the click does
	 * nothing.
	 */
	private final int mode;
	private final CheckBox checkBox;
	DriverModeSwitchListener(DriverModeActivity activity, int mode, CheckBox checkBox ) {
		this.activity = activity;
		this.mode = mode;
		this.checkBox = checkBox;
	}
	@Override
	public final void onClick(View v) {
		String key = "";
		if (mode == 1) {
			key = AppConstants.driveModeKey;
		}
		// Stays empty for mode 1, which has no drive-prefixed key.
		String driveKey = "";
		if(mode == 2){
			key = AppConstants.wakeupTypeKey;
			driveKey = AppConstants.driveWakeupTypeKey;
		}
		if (mode == 3) {
			key = AppConstants.voiceCallOpenKey;
			driveKey = AppConstants.driveVoiceCallOpenKey;
		}
		if (mode == 4) {
			key = AppConstants.voiceSmsOpenKey;
			driveKey = AppConstants.driveVoiceSmsOpenKey;
		}
		if (mode == 5) {
			key = AppConstants.callConfirmKey;
			driveKey = AppConstants.driveCallConfirmKey;
		}
		if (mode == 6) {
			key = AppConstants.callHandsoffKey;
			driveKey = AppConstants.driveCallHandsoffKey;
		}
		if(mode == 7) {
			key = AppConstants.outcallHandsoffKey;
			driveKey = AppConstants.driveOutcallHandsoffKey;
		}
		// An empty key means an unknown mode, so nothing is read or written.
		if (null != key && 0 != key.length()){
			int value = activity.preferences.getInt(key, 0);
			// a stored wakeup type of 2 counts as off before toggling
			if (key.equals(AppConstants.wakeupTypeKey) && value == 2) {
				value = 0;
			}
			// Flips a stored 0 or 1: a stored 1 gives 0, and a stored 0 (or a wakeup 2 reset
			// above) gives 1.
			value = 1 - value;
			// Identity comparison holds because key was assigned from this same AppConstants
			// field. Turning drive mode on calls applySetting only when checkEngineSilently
			// returns false, and turning it off calls restoreDefaults; none of the branches after
			// this block match this key.
			if(key == AppConstants.driveModeKey){
				if (value == 1) {
					EngineManager egmr = EngineManager.getInstance();
					if (egmr.checkEngineSilently(activity) == false) {
						activity.applySetting(key, value);
					}
				} else if (value == 0) {
					activity.restoreDefaults(key, value);
				}
			}
			// Turning this on requires isEngineComplete, or else a notice dialog appears. Turning
			// it off first resets call confirm (row 4) and hands-off (row 5) to 0, since those
			// refuse to turn on without it.
			if(key == AppConstants.voiceCallOpenKey){
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					// The message asks the user to turn on drive mode first; the same guard and
					// text precede every setting below.
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}else if (value == 1) {
					EngineManager egmr = EngineManager.getInstance();
					if(!egmr.isEngineComplete(activity)){
						CommonUtil2.showNoticeDialog(activity);
						return;
					}
					if (egmr.checkEngineSilently(activity) == false) {
						// Each setting is committed twice, under the plain and the drive-prefixed
						// key, and then the checkbox image is updated to match.
						activity.editor.putInt(key, value).commit();
						activity.editor.putInt(driveKey, value).commit();
						activity.setCheckDrawable(checkBox, value);
					}
				} else if (value == 0) {
					DriverModeActivity.applyItemState(activity, activity.itemRows[4],
							AppConstants.callConfirmKey,
							AppConstants.driveCallConfirmKey, 0);
					DriverModeActivity.applyItemState(activity, activity.itemRows[5],
							AppConstants.callHandsoffKey,
							AppConstants.driveCallHandsoffKey, 0);
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
			} else if(key == AppConstants.callConfirmKey) {
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}else if (value == 1) {
					int voiceCallOpen = activity.preferences .getInt(
							AppConstants.driveVoiceCallOpenKey, 0);
					if(voiceCallOpen == 0){
						// Asks the user to turn on the incoming-call announcement first; nothing
						// is stored.
						ToastHelper2.getInstance(activity).showMessage("请先打开来电报号");
						return;
					}
					int wakeupType = activity.preferences.getInt(AppConstants.driveWakeupTypeKey, 0);
					DriverModeActivity.applyItemState(activity, activity.itemRows[5],
							AppConstants.callHandsoffKey,
							AppConstants.driveCallHandsoffKey, 1);
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				} else {
					DriverModeActivity.applyItemState(activity, activity.itemRows[5],
							AppConstants.callHandsoffKey,
							AppConstants.driveCallHandsoffKey, 0);
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
			} else if(key == AppConstants.callHandsoffKey) {
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}else if (value == 1) {
					int callConfirm = activity.preferences.getInt(AppConstants.driveCallConfirmKey, 0);
					if(callConfirm == 0){
						// Asks the user to turn on voice call answering first; nothing is stored.
						ToastHelper2.getInstance(activity).showMessage("请先打开语音接听电话");
						return;
					}
					int wakeupType = activity.preferences.getInt( AppConstants.driveWakeupTypeKey, 0);
					if (wakeupType != 0) {
						AlertBuilder ab = new AlertBuilder(activity);
						ab.setTitle(R.string.dialog_tip);
						ab.setMessage(R.string.mode_driver_alert_callhandsoff);
						ab.setPositiveButton(R.string.dialog_ok,
								new DriverModeConfirmListener(this, value, checkBox));
						ab.setNegativeButton(R.string.dialog_cancel,
								new DriverModeCancelListener(this));
						ThemedDialog dialog = ab.create();
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						// Returns so that nothing is stored until DriverModeConfirmListener runs
						// on OK.
						return;
					}
					activity.editor.putInt(key,value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				} else {
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
			} else if(key == AppConstants.voiceSmsOpenKey){
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}else if (value == 1) {
					EngineManager egmr = EngineManager.getInstance();
					if(!egmr.isEngineComplete(activity)){
						CommonUtil2.showNoticeDialog(activity);
						return;
					}
					if (egmr.checkEngineSilently(activity) == false) {
						activity.editor.putInt(key, value).commit();
						activity.editor.putInt(driveKey, value).commit();
						activity.setCheckDrawable(checkBox, value);
					}
				} else if (value == 0) {
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
			} else if (key == AppConstants.wakeupTypeKey) {
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Example: a stored 2 was reset to 0 above, so value is 1, but this check reads 2,
				// and the else branch stores 1 without a dialog.
				if (activity.preferences.getInt(AppConstants.wakeupTypeKey, 0) == 0) {
					AlertBuilder ab = new AlertBuilder(activity);
					ab.setTitle(R.string.dialog_tip);
					// The default index 2 needs wakeup_dialog_key to have at least three entries;
					// the chosen entry replaces the fixed phrase in the dialog message.
					int selector = activity.preferences .getInt(
									"WAKEUP_WORDS_SELECTOR",
									2);
					ab.setMessage(activity.getResources().getString(R.string.mode_driver_alert_wakeup)
							.replace(
									"快说助手",
									activity.getResources().getStringArray(
											R.array.wakeup_dialog_key)[selector]));
					ab.setPositiveButton(R.string.dialog_ok,
							new WakeupConfirmListener(this, value, checkBox));
					ab.setNegativeButton(R.string.dialog_cancel,
							new WakeupCancelListener(this));
					ThemedDialog dialog = ab.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
				// show() does not block, so this runs in both branches, including before the
				// dialog is answered.
				if(value==0){
					VoiceApplication.getInstance().stopWakeup();
				}else if(value==1){
					VoiceApplication.getInstance().startWakeup();
				}
			} else if (key == AppConstants.outcallHandsoffKey) {
				int drivemode = activity.preferences.getInt(AppConstants.driveModeKey, 0);
				if(drivemode == 0){
					Toast.makeText(activity, "请先打开开车模式！", Toast.LENGTH_SHORT).show();
					return;
				}else{
					activity.editor.putInt(key, value).commit();
					activity.editor.putInt(driveKey, value).commit();
					activity.setCheckDrawable(checkBox, value);
				}
			}
		}
	}
}
