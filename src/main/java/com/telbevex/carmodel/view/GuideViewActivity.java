/*
 * Startup screen. onCreate picks a portrait or landscape layout, starts StartServicesTask, and
 * records whether the launch intent carried the WAKEUP_COMMAND action. If VoiceSearchActivity's
 * static status reads "onStop", it forwards to that activity, passing the wake-up action on, and
 * finishes. Each onResume runs a fresh GuideInitTask. onDestroy removes timeoutTask and quits
 * handlerThread when a handler exists. Back exits the whole process.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Window;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.service.StartServicesTask;

/**
 * 作用:	启动界面。
 */
public class GuideViewActivity extends Activity {

	Intent intent;

	boolean wakeupRequested;

	HandlerThread handlerThread;

	private String tag = "GuideViewActivity";

	Handler handler = null;

	Runnable timeoutTask = new GuideStartRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(tag, "GuideView ...create");
		
		// requestWindowFeature has to come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// An orientation that is neither portrait nor landscape leaves no content view set.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.setContentView(R.layout.pure_guide_view);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.setContentView(R.layout.pure_guide_view_horizontally);
		}
				
		StartServicesTask task = new StartServicesTask();
		
		task.execute(this);

		wakeupRequested = false;

		intent = super.getIntent();
		
		// The null checks make a missing intent or action count as an ordinary launch.
		if (null != intent && null != intent.getAction() && intent.getAction().equals("WAKEUP_COMMAND")) {
			wakeupRequested = true;
		}

		if (null != VoiceSearchActivity.mActivity_Status) {
			
			Log.d(tag, "VoiceSearchActivity.mActivity_Status:" + VoiceSearchActivity.mActivity_Status);
		}

		// Forwarding happens only for the exact status "onStop". The services task above has
		// already been started either way.
		if (null != VoiceSearchActivity.mActivity_Status && VoiceSearchActivity.mActivity_Status.equals("onStop")) {
			intent = new Intent();
			intent.setClass(this, VoiceSearchActivity.class);
	
			if (wakeupRequested) {
				intent.setAction("WAKEUP_COMMAND");
			}
	
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {

		// handlerThread is quit under the same condition as handler, so the two must be assigned
		// together.
		if (null != handler) {
			
			handler.removeCallbacks(timeoutTask);
			handlerThread.quit();
		}

		Log.d(tag, "GuideView ...onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		new GuideInitTask(this).execute();
	}

	@Override
	public void onBackPressed() {
		// System.exit ends the whole process, not just this activity.
		System.exit(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Setting the layout again rebuilds the views for the new orientation.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			setContentView(R.layout.pure_guide_view_horizontally);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			setContentView(R.layout.pure_guide_view);
		}
	}
}
