package com.telbevex.carmodel.view;

import com.telbevex.carmodel.dialog.RecoDialogFactory;
import com.telbevex.carmodel.util.AudioPlayer;

/**
 * Opens the recognition dialog, which starts the recognizer, with the activity's listener set to
 * receive the events. A session started from a Bluetooth headset (secondRecognize) plays no start
 * tone. The microphone button, disabled by the tap, is enabled again.
 */
final class RecognizerSetupRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final boolean secondRecognize;

	RecognizerSetupRunnable(VoiceSearchActivity activity, boolean secondRecognize) {
		this.activity = activity;
		this.secondRecognize = secondRecognize;
	}

	@Override
	public final void run() {
		RecoDialogFactory factory = RecoDialogFactory.getInstance(this.activity);
		factory.setUserListener(this.activity.mYxzRecognizerListener);
		if (!this.secondRecognize) {
			AudioPlayer.playDefault(this.activity);
		}
		factory.showDialog(false);
		if (this.activity.m_Btn_StartReco != null) {
			this.activity.m_Btn_StartReco.setEnabled(true);
		}
	}
}
