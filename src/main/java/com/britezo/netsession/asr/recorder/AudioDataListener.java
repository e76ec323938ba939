/*
 * Receives each full frame of 16-bit mono PCM samples from the recorder.
 */
package com.britezo.netsession.asr.recorder;

public interface AudioDataListener {
	
	public void onAudioData(short[] data);
}
