package com.quararex.tts.service;

/**
 * Stand-in for the external TTS app's short-named constants table; each value is the matching
 * entry of TtsServiceConstants. a is the action of the status broadcasts (their "type" extra is
 * b to e, h or i); f and g are the actions sent when the engine's install succeeded or failed.
 */
public final class d
{
	public static final String a = TtsServiceConstants.logTag;
	public static final String b = TtsServiceConstants.speakBeginStatus;
	public static final String c = TtsServiceConstants.speakFinishStatus;
	public static final String d = TtsServiceConstants.stoppedByPhoneStatus;
	public static final String e = TtsServiceConstants.stoppedManuallyStatus;
	public static final String f = TtsServiceConstants.installOkAction;
	public static final String g = TtsServiceConstants.installFailAction;
	public static final String h = TtsServiceConstants.stopSpeakStatus;
	public static final String i = TtsServiceConstants.unregisterReceiveStatus;

	private d()
	{
	}
}
