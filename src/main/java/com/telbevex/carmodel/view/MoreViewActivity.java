package com.telbevex.carmodel.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.ProviderFactory;
import com.telbevex.carmodel.util.AudioCache;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ContactManager2;
import com.britezo.VoiceApplication;
import com.umeng.fb.FeedbackAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List screen of menu rows; a row click opens another screen or a dialog, depending on its
 * position.
 */
public class MoreViewActivity extends ListActivity implements
		OnSeekBarChangeListener {

	LayoutInflater inflater;
	View dialogView;

	private TextView titleView;
	int gravityValue = 0;
	private BackClickListener backClickListener;
	private MMImageButton backButton;
	private MMImageButton extraButton;
	ProgressDialog loadingDialog;
	SeekBar gravitySeekBar;
	SharedPreferences gravityPrefs;
	TextView gravityValueText;
	AlertDialog.Builder gravityDialogBuilder;
	SharedPreferences settingsPrefs;
	TextView gravitySavedText;
	final int zeroValue = 0;
	final int oneValue = 1;
	final int defaultValue = 0;
	boolean networkPromptShown = false;
	int promptDelay = 200;
	/**
	 * Shows a non-cancelable prompt with one negative button. A true flag picks a fixed message
	 * and sets networkPromptShown. A false flag uses defaultMessageId.
	 */
	final void showNetworkPrompt(boolean flag)
	{
		int i;
		if(flag)
		{
			i = 2131493279;
			networkPromptShown = true;
			if(CommonUtil2.isAdSwitchOn(this))
			{
				// The provider and delay here are only created or read; the dialog below is shown
				// the same way either way.
				ProviderFactory.createProvider();
				int delay = promptDelay;
			}
		} else
		{
			i = defaultMessageId;
		}
		// Building a dialog on a finishing activity would fail, so nothing is shown in that state.
		if(!isFinishing())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alertdialog = builder.setMessage(i).setCancelable(false).setTitle(2131493031).setNegativeButton(2131493288, new NetworkPromptClickListener(this)).create();
			alertdialog.show();
		}
	}
	String contactsJson;
	ProgressDialog progressDialog;
	Handler progressHandler;
	Handler uiHandler;
	
	Runnable refreshRunnable = null;
	Runnable dialogRunnable = null;
	int defaultMessageId;
	/**
	 * Stays -1 until row 0 loads contacts; onPrepareDialog uses it as the progress maximum.
	 */
	int contactsCount = -1;
	public MoreViewActivity() {
		refreshRunnable = new ViewRefreshRunnable(this);
		dialogRunnable = new DialogRunnable(this);
	}

	static void showResultPrompt(MoreViewActivity activity) {
		activity.showNetworkPrompt(false);
	}

	// Starts the contact upload when contact data is available.
	static void startContactUpload(MoreViewActivity activity) {
		if (activity.contactsJson != null && !activity.contactsJson.equals("")) {
			// The handler must exist before showDialog(0), because onPrepareDialog starts the
			// upload thread right away.
			activity.progressHandler = new ProgressHandler2(activity);
			if (!activity.isFinishing())
				activity.showDialog(0);
		} else {
			Toast.makeText(activity, activity.getString(2131493248), 5000).show();
		}
	}

	static void showUploadedPrompt(MoreViewActivity activity) {
		activity.showNetworkPrompt(true);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903182);
		getListView().setAdapter(new MenuAdapter(this));
		settingsPrefs = getSharedPreferences(AppConstants.settingsKey, 0);
		uiHandler = new Handler();
		backButton = (MMImageButton) findViewById(2131231325);
		extraButton = (MMImageButton) findViewById(2131231329);
		titleView = (TextView) findViewById(2131231088);
		extraButton.setVisibility(View.INVISIBLE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131493124);
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(2130838027);
		backButton.setDefaultText();
		backClickListener = new BackClickListener(this);
		backButton.setOnClickListener(backClickListener);
	}


	@Override
	public Dialog onCreateDialog(int id)
	{
		// Returns null for any id other than 0 or 1.
		Dialog mDialog = null;
		switch (id)
		{
		case 0:
			progressDialog = new ProgressDialog(this);
			// Style 1 is the horizontal bar, so upload progress can be shown against a maximum.
			progressDialog.setProgressStyle(1);
			progressDialog.setTitle(2131493150);
			progressDialog.setButton(getString(2131493290),
					new CancelDialogListenerC(this));
			progressDialog.setCancelable(true);
			mDialog = progressDialog;
			break;
		case 1:
			String message = getString(2131493133);
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(message);
			// Style 0 is the spinner; it is not cancelable, so it stays until dismissed in code.
			loadingDialog.setProgressStyle(0);
			loadingDialog.setCancelable(false);
			mDialog = loadingDialog;
			break;
		default:
			break;
		}
		return mDialog;
	}

	protected void onListItemClick(ListView listview, View view, int i, long l) {
		Intent intent = new Intent();
		// Labels for choices 0 to 2. The saved count is used directly as the checked index, so a
		// stored value outside 0..2 checks nothing.
		CharSequence items[] = new CharSequence[3];
		items[0] = "1次";
		items[1] = "2次";
		items[2] = "3次";
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		int smsCount = settingsPrefs.getInt(AppConstants.voiceSmsCountKey, 0);
		int callCount = settingsPrefs.getInt(AppConstants.voiceCallCountKey, 0);
		// Case numbers are row positions in MenuAdapter, so reordering its rows means changing
		// this switch.
		switch (i) {
		case 3:
			intent.setClass(this, BlackListMainActivity.class);
			startActivity(intent);
			break;
		case 9:
			intent.setClass(this, TrafficInfoActivity.class);
			startActivity(intent);
			break;

		case 10:
			inflater = LayoutInflater.from(this);
			dialogView = inflater.inflate(2130903242, null);
			gravityValueText =  (TextView) dialogView
					.findViewById(2131231530);
			gravitySavedText = (TextView) dialogView
					.findViewById(2131231531);
			// The gravity value has its own preferences file, separate from settingsPrefs. Both
			// reads default to 1300.
			gravityPrefs = getSharedPreferences("gravity", 0);
			gravitySeekBar = (SeekBar) dialogView
					.findViewById(2131231529);
			gravityDialogBuilder = new AlertDialog.Builder(MoreViewActivity.this);
			gravityDialogBuilder.setTitle("温馨提醒").setView(dialogView)
	        .setPositiveButton("确定", new GravityConfirmListener(this))
	        .setNegativeButton("取消", new GravityCancelListener(this));

			gravityValueText.setText("当前值:"+gravityPrefs.getInt("gravity", 1300));
			gravityValue = gravityPrefs.getInt("gravity", 1300);
			gravitySeekBar.setProgress(gravityPrefs.getInt("gravity", 1300));
			// This activity is the listener, so every drag end writes the value at once, before OK
			// or Cancel is pressed.
			gravitySeekBar.setOnSeekBarChangeListener(this);
			gravityDialogBuilder.show();
			break;
		case 5:
			intent.setClass(this, HelpCmdActivity.class);
			startActivity(intent);
			break;

		case 6:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case 7:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;

		case 8:
			intent.setClass(this, SettingNameActivity.class);
			startActivity(intent);
			break;

		// This only builds the contacts JSON and warns when the "contacts" array is empty. Any
		// parse error is reported to analytics, not shown to the user.
		case 0:
			if (CommonUtil2.isAdSwitchOn(VoiceApplication.getInstance())) {
				contactsJson = ContactManager2.getInstance().buildContactsJson(
						1);
				contactsCount = ContactManager2.getInstance().getContactCount();
				try {
					JSONObject jsonobject = new JSONObject(contactsJson);
					JSONArray jsonarray = jsonobject.getJSONArray("contacts");
					new AudioCache();
					if (jsonarray.length() == 0) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								this);
						AlertDialog alertdialog = builder1
								.setMessage(2131493282).setCancelable(false)
								.setTitle(2131493031)
								.setNegativeButton(2131493288, new CancelDialogListenerB(this)).create();
						alertdialog.show();
					}
				} catch (Exception exception1) {
					AnalyticsFactory.create().reportError(getApplicationContext(),
							"MoreViewActivity",
							CommonUtil2.stackTraceToString(exception1));
				}
			} else {
				// Some devices have no activity for this settings action; that case gets an
				// information dialog instead.
				try {
					startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
				} catch (Exception exception) {
					new AlertDialog.Builder(this).setTitle(getString(2131493202)).setMessage(getString(2131493245))
							.setPositiveButton(2131493288, null).create().show();
				}
			}
			break;
		case 1:
			builder.setTitle(2131493228);
			builder.setSingleChoiceItems(items, callCount,
					new SaveIntPrefListenerA(this));
			builder.create().show();
			break;
		case 4:
			new FeedbackAgent(this).startFeedbackActivity();
			break;
			
		case 2:
			builder.setTitle(2131493232);
			builder.setSingleChoiceItems(items, smsCount,
					new SaveIntPrefListenerB(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

	public void onPause() {
		super.onPause();
		AnalyticsFactory.create().pauseSession(this);
	}

	public void onPrepareDialog(int i, Dialog dialog) {
		super.onPrepareDialog(i, dialog);
		switch (i) {
		case 0:
			progressDialog.setMax(contactsCount);
			progressDialog.setOnDismissListener(new DialogDismissListener(this));
			// Adding the negative of the current progress resets the bar to 0, because a reused
			// dialog keeps its old progress.
			progressDialog.incrementProgressBy(-progressDialog.getProgress());
			// onPrepareDialog runs on every showDialog call, so each showing starts a new upload
			// thread.
			new ContactUploadThread(this).start();
			break;
		case 1:
			new SocketCheckThread(this).start();
			break;
		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		AnalyticsFactory.create().resumeSession(this);
	}

	
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
		// Holds the last reported value; it is saved only when the touch ends.
		gravityValue = arg1;
	}

	
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	
	public void onStopTrackingTouch(SeekBar arg0) {
		gravitySavedText.setText("已经保存 数值为:"+gravityValue);
		SharedPreferences.Editor gravityEditor = gravityPrefs.edit();
		gravityEditor.putInt("gravity", gravityValue);
		gravityEditor.commit();
		
	}

}
