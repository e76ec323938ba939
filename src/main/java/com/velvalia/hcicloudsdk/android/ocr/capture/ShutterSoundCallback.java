/*
 * Plays a beep at the shutter moment. It creates the capture's ToneGenerator on the music stream
 * at volume 100 the first time and reuses it for later shots.
 */
package com.velvalia.hcicloudsdk.android.ocr.capture;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

final class ShutterSoundCallback implements Camera.ShutterCallback
{
	private OCRCapture capture;

	ShutterSoundCallback(OCRCapture capture)
	{
		this.capture = capture;
	}

	@Override
	public final void onShutter()
	{
		Log.i(capture.TAG, "---ShutterCallback---");
		if (capture.toneGenerator == null)
		{
			capture.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
		}
		// 在onShutter 回调中播放提示音
		capture.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
	}
}
