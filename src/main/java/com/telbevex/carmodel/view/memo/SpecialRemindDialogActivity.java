/*
 * Shows a full-screen reminder dialog for memos of type 2, which loads weather text, and type 3,
 * which loads a list of items parsed from preloaded news data. On the first resume it loads the
 * memo named by the memo_id extra, shows a one-page placeholder, starts a DataLoadThread to fill
 * the message list and rings. playAlarm loops the default alarm tone and schedules
 * DelayedPlayRunnable to stop it after ten seconds and speak. Page changes and the automatic chat
 * broadcast move currentIndex to the next message. Every button first updates or deletes the memo
 * through recordMemoStatus, stops ringing and closes the dialog.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.model.PlaceItem;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.tts.TtsPlayer;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.telbevex.carmodel.util.PreloadDataUtil;
import com.telbevex.carmodel.view.VoiceSearchActivity;
import com.telbevex.carmodel.view.adapter.RemindPagerAdapter;
import com.britezo.VoiceApplication;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialRemindDialogActivity extends RemindActivity implements
		View.OnClickListener {

	private Button actionButton;
	private Button closeButton;
	private ImageView editImage;
	private ImageView dismissImage;
	private DisplayMetrics displayMetrics = null;
	private LinearLayout container = null;
	/**
	 * Alarm tone player, created in playAlarm and stopped by stopAlarm or DelayedPlayRunnable.
	 */
	MediaPlayer mediaPlayer = null;
	public ViewPager viewPager = null;
	RemindPagerAdapter adapter = null;
	Handler handler = new Handler();
	/**
	 * Cleared by stopAlarm; playMessage speaks only while this is true.
	 */
	private boolean speaking = true;
	/**
	 * Shared with DataLoadThread, which clears and refills it off the UI thread, and with the
	 * pager adapter through AdapterRefreshRunnable.
	 */
	List messages = new ArrayList();
	/**
	 * Must exist before getViews builds the adapter, which onResume ensures by creating it first.
	 */
	PageSelectListener pageListener = null;
	/**
	 * Index of the message being shown and spoken; page selection sets it and the automatic chat
	 * receiver advances it.
	 */
	int currentIndex = 0;
	int memoType;
	/**
	 * Set to false when loading fails, which stops DelayedPlayRunnable from speaking.
	 */
	boolean loadSuccess = true;
	private SpecialRemindDialogActivity$AutomaticChatReceive receiver;
	/**
	 * Guards onResume so that views, loading and ringing start only once.
	 */
	private boolean initialized = false;

	/**
	 * Expects an object holding titleKey and a joke_msgs array. Each entry becomes a type-3 item
	 * with joke_msg as uid, res_url as address and msg_digest as city; a missing key keeps the
	 * default set by createMessage. A missing titleKey or any JSON error is swallowed, and only
	 * the items added before it are kept.
	 */
	private void parseMessages(String str) {
		try {
			JSONObject obj = new JSONObject(str);
			obj.getString(AppConstants.titleKey);
			if (obj.has("joke_msgs")) {
				JSONArray news = obj.getJSONArray("joke_msgs");
				if (obj.has(AppConstants.titleKey)) {
					obj.getString(AppConstants.titleKey);
				}

				if (news.length() != 0) {
					for (int i = 0; i < news.length(); i++) {
						PlaceItem item = createMessage(3);

						JSONObject it = news.getJSONObject(i);
						String result = null;
						if (it.has("joke_msg")) {
							result = it.getString("joke_msg");
						}
						if (result != null) {
							item.setUid(result);
						}
						String address = null;
						if (it.has("res_url")) {
							address = it.getString("res_url");
						}
						if (address != null) {
							item.setAddress(address);
						}
						String source = null;
						if (it.has("msg_digest")) {
							source = it.getString("msg_digest");
						}
						if (source != null) {
							item.setCity(source);
						}

						messages.add(item);
					}
				}
			}

		} catch (Exception e) {

		}

	}

	/**
	 * Builds the first page for the memo type, using the formatted memo time as the name plus a
	 * fixed title, image and text resource; types other than 2 and 3 give an empty item.
	 */
	private PlaceItem createMessage(int memoType) {
		PlaceItem item = new PlaceItem();
		switch (memoType) {
		case 2:
			item.setName(DateUtils.formatTime(this.memo));
			item.setUid(getString(2131493219));
			item.setIndex(2130838235);
			item.setCity(context.getString(2131493131));
			break;
		case 3:
			item.setName(DateUtils.formatTime(this.memo));
			item.setUid(getString(2131493220));
			item.setIndex(2130838233);
			item.setCity(context.getString(2131493132));
		}
		return item;
	}

	/**
	 * A one-time memo (repeatType 0) is deleted. Otherwise, when repeatType is 1, its next trigger
	 * time is computed and saved and its alarm set there. Failures are only logged, so the caller
	 * still closes.
	 */
	private void recordMemoStatus() {
		try {
			if (memo != null && memo.repeatType == 0) {
				memoDatabase.deleteMemo(this.memoId);
			} else if (memo != null && memo.repeatType == 1) {
				// The next trigger time is kept as a decimal string of milliseconds and parsed
				// back below to set the alarm.
				memo.lastRemindDate = String
						.valueOf(DateUtils.computeTriggerMillis(memo));
				memoDatabase.updateMemo(memo);
				new RemindManager(this, memo).setAlarm(Long.parseLong(memo.lastRemindDate));
			}
		} catch (Exception e) {
			AnalyticsFactory.create().logError(VoiceApplication.getInstance(),
					"RemindDialogActivity",
					CommonUtil2.stackTraceToString(e));
		}
	}

	/**
	 * Clearing speaking first stops any later playMessage call, from the delayed runnable or from
	 * page changes, from starting speech. MediaPlayer.stop can throw an IllegalStateException in
	 * some player states, hence the catch.
	 */
	@Override
	public final void stopAlarm() {
		speaking = false;
		Log.i("停止语音", "停止语音？");
		TtsPlayer.stop();
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Plays the default alarm ringtone in a loop on stream type 4, AudioManager.STREAM_ALARM.
	 * Whether or not the tone sounds, it schedules DelayedPlayRunnable 10000 ms later. Only
	 * IllegalStateException and IOException are caught and logged, and in that case the delayed
	 * speech is not scheduled.
	 */
	@Override
	public final void playAlarm(int memoType) {
		try {
			Uri alert = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_ALARM);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(this, alert);
			AudioManager audioManager = (AudioManager) getSystemService("audio");
			// The tone is prepared, looped and started only when the alarm stream is audible.
			boolean audible = audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0;
			if (audible) {
				mediaPlayer.setAudioStreamType(4);
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
			}
			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							this));
			mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
			if (audible) {
				mediaPlayer.start();
			}
			handler.postDelayed(
					new DelayedPlayRunnable(this, memoType), 10000L);
		} catch (IllegalStateException e) {
			AnalyticsFactory.create().logError(
					VoiceApplication.getInstance(),
					"RemindDialogActivity",
					CommonUtil2.stackTraceToString(e));
		} catch (IOException e) {
			AnalyticsFactory.create().logError(
					VoiceApplication.getInstance(),
					"RemindDialogActivity",
					CommonUtil2.stackTraceToString(e));
		}

	}

	/**
	 * Speaks only while speaking is on and currentIndex is within the list, and stops any ongoing
	 * speech first. Type 2 always reads the first item's city, which holds the weather text; type
	 * 3 reads the current item's uid and city joined by a comma. need_speak is the same extra name
	 * the automatic chat receiver checks before it advances.
	 */
	public final void playMessage(int memoType) {
		if (speaking) {
			if (currentIndex < this.messages.size()) {

				String text = "";
				TtsPlayer.stop();
				Log.d("RemindDialogActivity", "playFileByName is onCompletion");
				Bundle bundle = new Bundle();
				bundle.putString("mode", TtsConstants.PLAY_MODE);
				int index = currentIndex;
				switch (memoType) {
				case 2:
					text = ((PlaceItem) this.messages.get(0)).getCity();
					break;
				case 3:
					text = ((PlaceItem) this.messages.get(index)).getUid()
							+ "," + ((PlaceItem) this.messages.get(index))
									.getCity();
				}
				bundle.putString("msg", text);
				bundle.putBoolean("need_speak", true);
				new TtsPlayer(this).play(bundle);
			}

		}
	}

	/**
	 * Does nothing once currentIndex has run past the last message.
	 */
	public final void showCurrentPage() {
		if (currentIndex < messages.size()) {
			viewPager.setCurrentItem(currentIndex);
		}
	}

	/**
	 * Runs on DataLoadThread. parseMessages swallows its own errors, so loadSuccess is cleared
	 * only when fetching the preloaded data throws.
	 */
	public final List loadNews() {
		try {

			String news = PreloadDataUtil.getInstance().getNews();
			Log.d("dev----->", "新闻数据   " + news);
			this.parseMessages(news);
		} catch (Exception e) {
			loadSuccess = false;
			AnalyticsFactory.create().logError(
					VoiceApplication.getInstance(),
					"RemindDialogActivity",
					CommonUtil2.stackTraceToString(e));
		}
		return messages;
	}

	/**
	 * Always adds exactly one item. When fetching the weather throws, a fixed fallback text is
	 * used and loadSuccess is cleared, so the delayed speech is skipped.
	 */
	public final List loadWeather() {
		PlaceItem item = createMessage(2);
		try {
			item.setCity(PreloadDataUtil.getInstance().getWeather());
		} catch (Exception e) {
			e.printStackTrace();
			loadSuccess = false;
			item.setCity(this.getString(2131493556));
		}

		this.messages.add(item);
		return messages;
	}

	/**
	 * Called once from onResume. It wires the buttons, sizes the dialog and reads memo_id to load
	 * the memo; when a memo is found, it shows a placeholder page, starts the background load and
	 * rings.
	 */
	@Override
	protected void getViews() {
		actionButton = (Button) this
				.findViewById(R.id.special_reminding_btn_action);
		closeButton = (Button) this.findViewById(R.id.remind_dialog_btn);
		viewPager = (ViewPager) this
				.findViewById(R.id.special_remind_viewpager);
		adapter = new RemindPagerAdapter(this, handler, pageListener);
		editImage = (ImageView) this.findViewById(R.id.special_remind_edit_btn);
		dismissImage = (ImageView) this
				.findViewById(R.id.special_remind_close_btn);
		actionButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		editImage.setOnClickListener(this);
		dismissImage.setOnClickListener(this);
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		}
		container = (LinearLayout) this.findViewById(R.id.remind_lay);
		memoDatabase = new MemoDatabase(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Width is 90 percent of the screen width, rounded to whole pixels: a 1080 px screen gives
		// 972.
		int width = Integer.parseInt(new DecimalFormat("0")
				.format(displayMetrics.widthPixels * 0.9F));
		container.setLayoutParams(new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		memoId = intent.getIntExtra("memo_id", 0);
		Log.d("RemindDialogActivity", "memoId= " + memoId);
		if (memoId <= 0) {
			finish();
		}
		memo = memoDatabase.findMemoById(memoId);
		if (memo != null) {
			memoType = memo.remindType;
			// A separate one-item list is shown until DataLoadThread posts the loaded messages to
			// the adapter.
			List memos = new ArrayList();
			memos.add(createMessage(memoType));
			adapter.setItems(memos);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(adapter);
			new DataLoadThread(this, memoType).start();

			ringAlarm(memoType);
		}
	}

	/**
	 * Every button calls recordMemoStatus before closing, so a one-time memo is deleted and a
	 * repeating one is rescheduled whichever button is pressed.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.special_remind_close_btn:
			recordMemoStatus();
			stopRinging();
			finish();
			break;
		case R.id.special_reminding_btn_action:
			recordMemoStatus();
			stopRinging();
			Intent intent;
			switch (memoType) {
			// Opens the current item's res_url, with an http prefix ensured, only when the index
			// is within the list.
			case 3:
				if (currentIndex < messages.size()) {
					String address = CommonUtil2.ensureHttpPrefix(((PlaceItem) messages
							.get(currentIndex)).getAddress());
					CommonUtil2.openWebPage(address, context);
				}
				break;

			case 2:
				intent = new Intent();
				intent.setAction("com.britezo.get_weather_action");
				intent.setClass(VoiceApplication.getInstance(),
						VoiceSearchActivity.class);
				startActivity(intent);
				break;
			}
			finish();
			break;
		case R.id.remind_dialog_btn:
			recordMemoStatus();
			stopRinging();
			finish();
			break;
		// Finishes this dialog first and then starts the editor with the in-memory memo object.
		case R.id.special_remind_edit_btn:
			recordMemoStatus();
			stopRinging();
			finish();
			if (memo != null) {
				intent = new Intent();
				intent.putExtra("memo_entity", memo);
				intent.setClass(this, EditMemoActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Sets up only an untitled full-screen window, since views are found later in getViews;
	 * requestWindowFeature must come before setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("RemindDialogActivity", "SpecialRemindDialogActivity onCreate");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(2130903302);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The first back press is not passed to the superclass, so the default back handling does not
	 * start and the dialog stays open; key repeats and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The flag keeps getViews, the load and the alarm from running again each time the activity
	 * resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!initialized) {
			Log.d("RemindDialogActivity",
					"SpecialRemindDialogActivity onResume");
			initialized = true;
			pageListener = new SpecialRemindPageListener(this);
			getViews();
		}
	}

	/**
	 * Registers a fresh receiver for the automatic chat action on each start, and onStop
	 * unregisters it; registration failures are ignored.
	 */
	@Override
	protected void onStart() {
		try {
			IntentFilter filter = new IntentFilter(AppConstants.automaticChatAction);
			receiver = new SpecialRemindDialogActivity$AutomaticChatReceive(this);
			registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
		} catch (Exception e) {
		}
		super.onStop();
	}
}
