package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;

/**
 * Stand-in for the speech SDK's recognition recorder callbacks.
 */
public interface ASRRecorderListener
{
	void onRecorderEventStateChange(ASRCommonRecorder.RecorderEvent event);

	void onRecorderEventRecogFinsh(ASRCommonRecorder.RecorderEvent event, AsrRecogResult result);

	void onRecorderEventError(ASRCommonRecorder.RecorderEvent event, int errorCode);

	/**
	 * @param volume 0 to 10
	 */
	void onRecorderRecording(byte[] audioData, int volume);
}
