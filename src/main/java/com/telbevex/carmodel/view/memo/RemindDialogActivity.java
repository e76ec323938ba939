/*
 * Full-screen reminder dialog for one memo, opened with a "memo_id" extra. Each onResume calls
 * getViews, which binds buttons, sizes the dialog, loads the memo by id and starts ringing with
 * the memo's ringtone. The MediaPlayer is static, so every instance of this screen shares one
 * player, and each playAlarm resets it first. The later button hands off to
 * RemindBroadcastRunnable on a new thread and closes; the confirm button deletes a one-time memo
 * or schedules the next alarm for a repeating one, then closes.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.database.MemoDatabase;
import com.telbevex.carmodel.service.DaemonService;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.DateUtils;
import com.britezo.VoiceApplication;

import java.io.IOException;
import java.text.DecimalFormat;

public class RemindDialogActivity extends RemindActivity implements View.OnClickListener {

	private Button laterButton;
	private Button confirmButton;
	private ImageView icon;
	private TextView contentText;
	
	private static MediaPlayer player = new MediaPlayer();
	
	private DisplayMetrics metrics = null;
	private LinearLayout container = null;

	/**
	 * Taken from the memo in getViews; null or blank selects the default alarm sound in playAlarm.
	 */
	public String ringtoneUri = null;
	
	@Override
	public final void stopAlarm() {
		// Failures while stopping, such as calling stop in a state where MediaPlayer does not
		// allow it, are printed and ignored.
		try {
			player.setLooping(false);
			player.stop();
		} catch (Exception e) {
			System.out.println("mMediaPlayer can not stop");
		}
	}

	@Override
    public final void playAlarm(int type) {
        try {
            Uri url = null;
            // The source is tried in order: the memo's URI or the default alarm URI, then the
            // system ringtone setting URI, then a valid ringtone from RingtoneManager; only the
            // last attempt's exception leaves this nested block.
            if(ringtoneUri == null || ringtoneUri.trim().length() == 0){
                url = RingtoneManager.getDefaultUri(AudioManager.STREAM_ALARM);
            }else{
                url = Uri.parse(ringtoneUri);
            }
            Log.d("RemindDialogActivity", url.toString() + "...");
            // reset returns the shared player to its idle state so a new data source can be set
            // even after an earlier play.
            player.reset();
            try {
                player.setDataSource(this, url);
            } catch (Exception e) {
                url = Uri.parse("content://settings/system/ringtone");
                try {
                    player.setDataSource(this, url);
                } catch (Exception e2) {
                    url = RingtoneManager.getValidRingtoneUri(context);
                    player.setDataSource(this, url);
                }
            }
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            
            // Stream type, looping and prepare are applied only when the alarm stream volume is
            // above zero.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                player.prepare();
            }
            player.start();
   
        } catch (IllegalStateException e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "RemindDialogActivity", CommonUtil2.stackTraceToString(e));
        } catch (IOException e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "RemindDialogActivity", CommonUtil2.stackTraceToString(e));
        }
    }
	
	Handler handler = new Handler();
	
	@Override
	protected void getViews() {
		icon = (ImageView) findViewById(R.id.dialog_remind_icon);
		contentText = (TextView) findViewById(R.id.dialog_remind_content_tv);

		laterButton = (Button) findViewById(R.id.later_remind_btn);
		laterButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.ensure_remind_btn);
		confirmButton.setOnClickListener(this);

		Intent intent = this.getIntent();
		if(intent == null){
		    this.finish();
		}
		
		container = (LinearLayout) findViewById(R.id.container);
		
		memoDatabase = new MemoDatabase(this);
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The dialog width is 90 percent of the screen width, rounded by the DecimalFormat: 1079
		// px gives 971.1, formatted as "971".
		float width = metrics.widthPixels * 0.9F;
		DecimalFormat df = new DecimalFormat("0");
		int widthInt = Integer.parseInt(df.format(width));
		container.setLayoutParams(new RelativeLayout.LayoutParams(widthInt, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		memoId = intent.getIntExtra("memo_id", 0);
		
	    Log.d("RemindDialogActivity", "memoId= "+memoId);
	    if (memoId <= 0) {
	        this.finish();
	    }
	    // A null memo skips the text, animation and ringing.
	    memo = memoDatabase.findMemoById(memoId);
	    
		if (memo != null) {
			ringtoneUri = memo.ringUri;
			String content = memo.content;
			contentText.setText(content);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_animation);
			icon.startAnimation(animation);
			
			startRinging();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.later_remind_btn:
		    Log.i("RemindDialogActivity", "later_remind_btn stop");
		    
		    Toast.makeText(this, R.string.remind_later_announce, Toast.LENGTH_SHORT).show();
			// The work runs on a separate thread; this screen finishes right after starting it
			// without waiting.
			Thread thread= new Thread(new RemindBroadcastRunnable(this));
			thread.start();
			
			finish();
			break;
		case R.id.ensure_remind_btn:
		    try{
		        // A memo with repeat 0 is removed once acknowledged; a repeating memo of
		        // repeatType 1 gets its next trigger time saved and its alarm set there.
		        if(memo != null && memo.repeatType == 0){
                    memoDatabase.deleteMemo(memoId);
                }else if(memo != null){
                    if(memo.repeatType == 1){
                        // The next trigger time is stored as a decimal string of milliseconds and
                        // parsed back for the log and the alarm.
                        memo.lastRemindDate = String.valueOf(DateUtils.computeTriggerMillis(memo));
                        
                        Log.d("daemonService","dialog----- id  "+memo.id+"  memo_time "+memo.time+
                                "   memo_lasttime  "+DaemonService.formatTime(Long.parseLong(memo.lastRemindDate)));
                        memoDatabase.updateMemo(memo);
                        new RemindManager(this, memo).setAlarm(Long.parseLong(memo.lastRemindDate));
                    }
                }
		    }catch(Exception e){
		        // Any failure is reported through the analytics error reporter, and the screen
		        // still closes.
		        AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "RemindDialogActivity", CommonUtil2.stackTraceToString(e));
		    }
		    finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which the framework enforces; the
		// full-screen flag hides the status bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_memo_remind);
		
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getViews();
	}

}
