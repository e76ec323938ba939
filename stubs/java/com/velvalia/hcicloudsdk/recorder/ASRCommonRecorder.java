package com.velvalia.hcicloudsdk.recorder;

/**
 * Stand-in for the speech SDK's base of the recognition recorders; holds the events that a
 * recorder reports to its ASRRecorderListener.
 */
public class ASRCommonRecorder
{
	public enum RecorderEvent
	{
		RECORDER_EVENT_BEGIN_RECORD,
		RECORDER_EVENT_BEGIN_RECOGNIZE,
		RECORDER_EVENT_NO_VOICE_INPUT,
		RECORDER_EVENT_RECOGNIZE_COMPLETE
	}
}
