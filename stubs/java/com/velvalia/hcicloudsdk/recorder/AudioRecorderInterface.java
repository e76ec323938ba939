package com.velvalia.hcicloudsdk.recorder;

/**
 * Stand-in for the speech SDK's audio source contract, as BufferedAudioRecorder implements and
 * wraps it.
 */
public interface AudioRecorderInterface
{
	/**
	 * @return the size in bytes of one read chunk; 0 or less when the source could not be set up
	 */
	int initRecorder(String param);

	void startRecorder();

	/**
	 * @return the number of bytes read, 0 when none are ready, less than 0 on error
	 */
	int read(byte[] buffer, int offset, int size);

	void stopRecorder();

	void releaseRecorder();
}
