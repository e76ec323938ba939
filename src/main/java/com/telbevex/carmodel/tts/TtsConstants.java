package com.telbevex.carmodel.tts;

/**
 * 播报模式，亦即TTS语音类型
 * 
 */

public final class TtsConstants {

	// 短信播报
	public static String smsMode = "sms_mode";
	// 来电
	public static String incomingCallMode = "incoming_call_mode";
	// 静音
	public static String silentMode = "silent_mode";
	// 拨号
	public static String outgoingCallMode = "outgoing_call_mode";
	// 拨号确认
	public static String outgoingCallConfirmMode = "outgoing_call_confirm_mode";
	// 播报发送者
	public static String speakSenderMode = "speak_sender_mode";
	/**
	 * Fields are plain static, so reassigning one changes the key every other class compares
	 * against.
	 */
	public static String speakNormalMode = "speak_normal_mode";
	// 播报文本
	public static String speakTextMode = "speak_text_mode";
	// 不播报
	public static String noSpeakMode = "no_speak_mode";
	// 多个联系人提示
	public static String moreContactTip = "more_contact_tip";
	// 纯文本播报
	public static String plainTextMode = "plain_text_mode";
	public static String speakText1Mode = "speak_text1_mode";
	// 挂断
	public static String endCallMode = "end_call_mode";

	/**
	 * These three are bundle keys, not modes. ttsState carries an engine index and bluetoothState
	 * the headset flag in dispatch bundles.
	 */
	public static String engineSelectionIndex = "ENGINE_SELECTION_INDEX";
	public static String ttsState = "tts_state";
	public static String bluetoothState = "bluetooth_state";
}
