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

	// The names below are the ones the players and the services use. Most are the same modes as
	// above under another name: a sender's mode must equal the mode the service compares with.

	// stop speaking
	public static String MODE_STOP = silentMode;
	public static String modeStop = silentMode;
	// an SMS: the sender (msgId) and the text (msg)
	public static String MODE_ANNOUNCE = smsMode;
	public static String MODE_CALL_IN = smsMode;
	public static String mode = smsMode;
	// an incoming call: the caller's name and number
	public static String callMode = incomingCallMode;
	// a missed call, announced when the call ends
	public static String MODE_MISSED_CALL = endCallMode;
	// an SMS read out by the cloud engine: the sender (msgId), the text (msg) and "resms"
	public static String MODE_CALL_REPORT = smsMode;
	// dialling, and asking whether to dial
	public static String MODE_CALL_OUT = outgoingCallMode;
	public static String MODE_PHONE_CALL = outgoingCallConfirmMode;
	public static String MODE_NAME_PROMPT = outgoingCallConfirmMode;
	// several contacts match
	public static String MODE_MULTI_CALL = moreContactTip;
	public static String MODE_MULTI = moreContactTip;
	// a text to speak as it is (msg)
	public static String MODE_MESSAGE = plainTextMode;
	public static String SPEAK_MODE = plainTextMode;
	public static String speakMode = plainTextMode;
	public static String modeSpeakText = plainTextMode;
	public static String PLAY_MODE = plainTextMode;
	// say nothing
	public static String MODE_NO_SPEAK = noSpeakMode;
	public static String MODE_SILENT = noSpeakMode;
	public static String MODE_SKIP = noSpeakMode;
	public static String MODE_IGNORE = noSpeakMode;
	// who sent a new SMS
	public static String MODE_SMS_NOTICE = speakSenderMode;
	public static String MODE_NOTICE = speakSenderMode;
	// a recognised text, and a text from the "content" extra
	public static String MODE_VOICE = speakTextMode;
	public static String MODE_CONTENT = speakText1Mode;
	// texts from the "content" list extra, one after the other
	public static String MODE_CONTENT_LIST = "content_list_mode";
	// an SMS was sent
	public static String MODE_MSG_SEND = "msg_send_mode";
	// an engine download message, an offline engine message
	public static String MODE_DOWNLOAD = "download_mode";
	public static String MODE_OFFLINE = "offline_mode";
	// prepare the engine only
	public static String MODE_INIT = "init_mode";
	// pause (KEY_PAUSE true) or stop the current playback
	public static String MODE_PAUSE = "pause_mode";
	// speech that leads into recognition
	public static String recoMode = "reco_mode";

	// Bundle keys: the engine index, whether to pause, whether to write the speech to a file.
	public static String KEY_STATE = ttsState;
	public static String KEY_TTS_STATE = ttsState;
	public static String KEY_PAUSE = "tts_pause";
	public static String KEY_PLAY_TO_FILE = "play_to_file";

	// Preference keys: the chosen speech engine, the offline/online engine type, the voice, the
	// volume type and whether the offline engine was downloaded.
	public static String ttsEngineKey = "tts_engine";
	public static String TTS_ENGINE_KEY = ttsEngineKey;
	public static String engineTypeKey = "engine_type";
	public static String voiceModeKey = "voice_mode";
	public static String volumeTypeKey = "volume_type";
	public static String engineDownloadedKey = "engine_downloaded";
}
