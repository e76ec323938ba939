package com.quararex.tts.service;

/**
 * @description: this is a variable table class
 * 
 */
public final class TtsServiceConstants {

	/**
	 * @description: log tag
	 */
	public static String logTag = "SndaTtsSpeechProxy";

	/**
	 * @description: speak operation status
	 */
	public static String speakBeginStatus = "Status_Speak_Begin";

	/**
	 * @description: speak operation status
	 */
	public static String speakFinishStatus = "Status_Speak_Finish";

	/**
	 * @description: speak operation status
	 */
	public static String stoppedByPhoneStatus = "Status_Stopped_By_Phone";

	/**
	 * @description: speak operation status
	 */
	public static String stoppedManuallyStatus = "Status_Stopped_Manually";

	/**
	 * @description: install ok
	 */
	public static String installOkAction = "com.quararex.message.installok";

	/**
	 * @description: install fail
	 */
	public static String installFailAction = "com.quararex.message.installfail";
	
	/**
	 * @description:  speak stop
	 */
	public static String stopSpeakStatus = "StAtUS_ST0P_sPEAK";
	
	/**
	 * @description:  UnRegisterReceive
	 */
	public static String unregisterReceiveStatus = "Status_UNREGIsT_REC1EVE";
	
	/**
	 * @description:  that is the string of allow voice interact
	 */
	public static String allowSpeakDuringRingingOption = "Allow_Speak_During_Ringing";
}
