/*
 * Records mono 16-bit PCM from the microphone on its own thread and hands fixed 200 ms frames to a
 * listener. The constructor sizes the frame and an AudioRecord buffer of at least the platform
 * minimum; if the device cannot initialize, it rethrows the failure unchecked. run starts
 * recording, fills the frame over as many reads as needed, and gives the same array to the
 * listener each time the frame is full. The listener must use or copy the array before it returns,
 * because the next read writes over it. The recorder is released when the loop ends.
 */
package com.britezo.netsession.asr.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.britezo.common.SysConst;

public final class AudioRecorder extends Thread {
	private AudioRecord audioRecord = null;
	private AudioDataListener listener = null;
	private int frameSize = 0;
	private boolean stopped = false;
	private int filled = 0;
	private short[] buffer = null;
	private short[] spare = null;

	public AudioRecorder(int sampleRate) {
		try {
			if (audioRecord != null) {
				release();
			}

			// The frame is 200 ms of samples; at 16000 Hz that is 3200.
			frameSize = sampleRate * 200 / 1000;

			short aNumChannels = 1;
			short aBitsPerSample = 16;
			// Four frames of 16-bit samples, in bytes: 3200 samples give 12800 bytes.
			int bufferSize = frameSize * 4 * 16 * aNumChannels / 8;

			int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);

			if (bufferSize < minBufferSize) {
				Log.w("PCM recorder",
						"Increasing buffer size to "
								+ Integer.toString(minBufferSize));
				bufferSize = minBufferSize;
			}

			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);

			if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				audioRecord.release();
				audioRecord = null;
				Log.e("PCM recorder", "create AudioRecord error");
				throw new Exception("create AudioRecord error");
			}

			// For mono 16-bit audio this works out to frameSize samples.
			buffer = new short[(frameSize * aNumChannels * aBitsPerSample) / 16];

			Log.d(SysConst.TAG, "\nSampleRate:" + sampleRate + "\nChannel:"
							+ aNumChannels + "\nFormat:" + AudioFormat.ENCODING_PCM_16BIT
							+ "\nFramePeriod:" + frameSize + "\nBufferSize:"
							+ bufferSize + "\nMinBufferSize:" + minBufferSize
							+ "\nActualBufferSize:" + buffer.length + "\n");
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public final void release() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}

	public final void setListener(AudioDataListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			if (!this.stopped) {
				audioRecord.startRecording();
			}

			while (!stopped) {
				if ((audioRecord != null) && (listener != null)) {
					// Reads go into the unfilled tail of the frame, so one frame can be built from
					// several partial reads.
					int real = audioRecord.read(buffer, filled, buffer.length
							- filled);
					filled += real;

					Log.d(SysConst.TAG, "Record read data = " + buffer.length + " real="+real);

					// filled is reset before the callback, so the next read starts a new frame at
					// index 0.
					if ((filled >= buffer.length) && (listener != null)) {
						filled = 0;
						listener.onAudioData(buffer);
					}

				}

				// The thread waits 50 ms after every read, even when the frame is not yet full.
				sleep(50);
			}
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached after the loop ends or after an exception, so the AudioRecord is released in
		// both cases.
		release();
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
