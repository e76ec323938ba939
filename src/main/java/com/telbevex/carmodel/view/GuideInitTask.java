/*
 * Prepares the guide screen in two steps. In the background it starts a HandlerThread, stores a
 * GuideHandler on its looper in the activity, and saves the show flag and the music stream's
 * maximum volume. Afterwards, onPostExecute schedules the activity's timeoutTask on that handler
 * 1.5 seconds later. The handler therefore exists before it is used.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.HandlerThread;

import com.telbevex.carmodel.common.AppConstants;

final class GuideInitTask extends AsyncTask<Object, Void, Void> {
	GuideInitTask(GuideViewActivity activity) {
		this.activity = activity;
	}

	final GuideViewActivity activity;

	@Override
	protected final Void doInBackground(Object... params) {
		this.activity.handlerThread = new HandlerThread("on GuideView");
		this.activity.handlerThread.start();
		this.activity.handler = new GuideHandler(this.activity,
				this.activity.handlerThread.getLooper());
		SharedPreferences settings = this.activity.getSharedPreferences(
				AppConstants.settingsKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// The show flag is committed at once; the volume goes through the same editor and is
		// written by the second commit.
		editor.putBoolean("show", true).commit();		
		AudioManager audio = (AudioManager) this.activity
				.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		editor.putInt(AppConstants.voiceVolumeKey, volume);		
		editor.commit();
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		this.activity.handler.postDelayed(this.activity.timeoutTask, 1500);
	}
}
