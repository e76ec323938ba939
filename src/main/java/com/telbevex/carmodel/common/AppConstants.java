package com.telbevex.carmodel.common;

import com.telbevex.carmodel.R;

/**
 * App-wide constants: preference file names and keys, JSON keys, command word lists, resource id
 * tables and the addresses of the app's servers.
 */
public final class AppConstants {

	/**
	 * Base address of the app's servers. It is a setting (system property "carmodel.server"), so
	 * a run points it at a server on this machine.
	 */
	public static final String SERVER = System.getProperty("carmodel.server", "http://127.0.0.1:8080");

	/** Wake-up source passed to the float window's text handler. */
	public static final int WAKEUP_MODE = 1;

	/** Background drawables of the main screen. */
	public static int[] emptyIdsOne = { R.drawable.bg_one, R.drawable.bg_two, R.drawable.bg_three };

	/** Face (avatar) drawables. */
	public static int[] emptyIdsTwo = { R.drawable.face_one, R.drawable.face_two, R.drawable.face_three };

	/** Role faces of the role selection grid. */
	public static int[] emptyIdsThree = { R.drawable.face_one, R.drawable.face_two, R.drawable.face_three };

	/** Role names of the role selection grid, one for each entry of emptyIdsThree. */
	public static CharSequence[] layoutIds = { "小美", "小帅", "小萌" };

	/** Background thumbnails of the background chooser. */
	public static int[] iconIds = { R.drawable.bg_one, R.drawable.bg_two, R.drawable.bg_three };

	/** Greeting texts, each spoken with the sound of the same index in styleIds. */
	public static int[] themeIds = { R.string.hello, R.string.hello2 };

	/** Greeting sounds, one for each entry of themeIds. */
	public static int[] styleIds = { R.raw.hello, R.raw.hello2 };

	public static String ENGINE_ONE_SETTING_KEY = "engine_one_setting";
	public static String ENGINE_ZERO_SETTING_KEY = "engine_zero_setting";
	public static String PREFS_NAME = "settings";
	public static String SELF_APP_CODE = "com.telbevex.carmodel";
	public static String TEXT_COMMAND_TYPE = "text";
	public static String VOICE_MODE_KEY = "voice_mode";
	public static String WEATHER_URL_PREFIX = SERVER + "/weather/forecast?cityId=";
	public static String WEATHER_INDEX_URL_PREFIX = SERVER + "/weather/index?city=";
	public static String WEATHER_INDEX_URL_SUFFIX = "";
	public static String alarmRingTitleKey = "alarm_ring_title";
	public static String appStoragePath = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "TelbeVex").getAbsolutePath();
	public static String audioByTxtAltUrl = SERVER + "/tts/audio2";
	public static String audioByTxtUrl = SERVER + "/tts/audio";
	public static String autoConnectKey = "auto_connect";
	public static String autoDialKey = "auto_dial";
	public static String autoRecoKey = "auto_reco";
	public static String automaticChatAction = "com.telbevex.carmodel.AUTOMATIC_CHAT";
	public static String automaticChatKey = "automatic_chat";
	public static String automaticChatReceiveKey = "automatic_chat_receive";
	public static String automaticReplyKey = "automatic_reply";
	public static String bluetoothVoiceOpenKey = "bluetooth_voice_open";
	public static String[] brightnessCommands = { "调亮一点", "亮一点", "屏幕亮一点", "调亮屏幕", "增加亮度", "提高亮度", "调暗一点", "暗一点", "屏幕暗一点", "调暗屏幕", "降低亮度", "减小亮度" };
	public static String btTipCountKey = "bt_tip_count";
	public static int bufferSize = 4096;
	public static String busiUrl = SERVER + "/busi";
	public static String callConfirmKey = "call_confirm";
	public static String callHandsoffKey = "call_handsoff";
	public static String checkInDateKey = "check_in_date";
	public static String checkOutDateKey = "check_out_date";
	public static String cityIdKey = "city_id";
	public static String cityNameKey = "city_name";
	public static String commandKey = "command";
	public static String commandListKey = "command_list";
	public static String confirmInputSmsRemindKey = "confirm_input_sms_remind";
	public static String contactNumberKey = "contact_number";
	public static boolean debugFlag = false;
	/** The business directory's API (find_businesses_by_coordinate / _by_region), on the app's servers. */
	public static String dianpingApiUrl = SERVER + "/dianping/v1/business/";
	public static String dianpingKey = "dianping";
	public static String discernAcceleratedKey = "discern_accelerated";
	public static String disturbEndTimeKey = "disturb_end_time";
	public static String disturbStartTimeKey = "disturb_start_time";
	public static String driveCallConfirmKey = "drive_call_confirm";
	public static String driveCallHandsoffKey = "drive_call_handsoff";
	public static String driveModeKey = "drive_mode";
	public static String driveOutcallHandsoffKey = "drive_outcall_handsoff";
	public static String driveVoiceCallOpenKey = "drive_voice_call_open";
	public static String driveVoiceSmsOpenKey = "drive_voice_sms_open";
	public static String driveWakeupTypeKey = "drive_wakeup_type";
	public static String exitKey = "exit";
	public static String feedbackUrl = SERVER + "/feedback";
	public static String findFriendsModeKey = "find_friends_mode";
	public static String forceCallOffKey = "force_call_off";
	public static String formatPhoneNameLeftContentKey = "format_phone_name_left_content";
	public static String formatPhoneNameRightContentKey = "format_phone_name_right_content";
	public static String formatSmsNameLeftContentKey = "format_sms_name_left_content";
	public static String formatSmsNameRightContentKey = "format_sms_name_right_content";
	public static String gprsAddressKey = "gprs_address";
	public static String gprsCityKey = "gprs_city";
	public static String gprsLatitudeKey = "gprs_latitude";
	public static String gprsLongitudeKey = "gprs_longitude";
	public static String hasContactKey = "has_contact";
	public static String headsetKey = "headset";
	public static String headsetOffKey = "headset_off";
	public static String iflytekSelectedKey = "iflytek_selected";
	public static String imageDir = appStoragePath + "/image/";
	public static String imeiKey = "imei";
	public static String imsiKey = "imsi";
	public static String imsiNullMessage = "imsi is null";
	public static String integralPointTimeKey = "integral_point_time";
	public static String isFirstStartKey = "is_first_start";
	public static String isInitPhoneKey = "is_init_phone";
	public static String isLoggedInKey = "is_logged_in";
	public static String isNeedUpdateKey = "is_need_update";
	public static String lbsIdKey = "lbs_id";
	public static String lbsUrl = SERVER + "/lbs";
	public static String lingyunDownloadSelectedKey = "lingyun_download_selected";
	public static String lingyunSelectedKey = "lingyun_selected";
	public static String listenModeKey = "listen_mode";
	public static String logTag = "carmodel";
	public static String mapEngineKey = "map_engine";
	public static int modeOne = 1;
	public static String modeSettingKey = "mode_setting";
	public static int modeTwo = 2;
	public static String msgCodeKey = "msg_code";
	public static String[] musicCommands = { "上一首", "下一首", "换一首", "关闭音乐", "停止音乐" };
	public static String musicServiceUrl = SERVER + "/MusicService?song=&singer=";
	public static String naviScoreUrl = SERVER + "/navi/score";
	public static String navigationAppKey = "navigation_app";
	public static String navigationVolumeKey = "navigation_volume";
	public static String netAutoKey = "net_auto";
	public static String netControlKey = "net_control";
	public static String newVoiceRecogEngineKey = "new_voice_recog_engine";
	public static String nlpServiceUrl = SERVER + "/nlp";
	public static String notDisturbSwitchKey = "not_disturb_switch";
	public static String optionSwitchKey = "option_switch";
	public static String outcallHandsoffKey = "outcall_handsoff";
	public static String packageName = "com.telbevex.carmodel";
	public static String personBeatKey = "person_beat";
	public static String personScoreKey = "person_score";
	public static String phoneKey = "phone";
	public static String phoneNoKey = "phone_no";
	public static String phoneNumKey = "phone_num";
	public static String prefsName = "settings";
	public static String qaServiceUrl = SERVER + "/qa";
	public static String qqWeiboUrl = SERVER + "/about/qqweibo";
	public static String queryBalanceKey = "query_balance";
	public static String queryKey = "query";
	public static String queryServiceTypeKey = "query_service_type";
	public static String querySmsKey = "query_sms";
	public static String querySumKey = "query_sum";
	public static String realVoiceKey = "real_voice";
	public static String recoTipCountKey = "reco_tip_count";
	public static String remindAlarmUrlKey = "remind_alarm_url";
	public static String ringVibrateKey = "ring_vibrate";
	public static String saveMusicKey = "save_music";
	public static String saveRouteKey = "save_route";
	public static String scIdKey = "sc_id";
	public static String searchEngineKey = "search_engine";
	public static String searchEngineModeKey = "search_engine_mode";
	public static String searchEngineSelectKey = "search_engine_select";
	public static String serviceUrl = SERVER + "/service";
	public static String sessionCodeKey = "session_code";
	public static String setBalanceTimeKey = "set_balance_time";
	public static String settingCallConfirmKey = "setting_call_confirm";
	public static String settingCallHandsoffKey = "setting_call_handsoff";
	public static String settingOutcallHandsoffKey = "setting_outcall_handsoff";
	public static String settingVoiceCallOpenKey = "setting_voice_call_open";
	public static String settingVoiceSmsOpenKey = "setting_voice_sms_open";
	public static String settingWakeupTypeKey = "setting_wakeup_type";
	public static String settingsKey = "settings";
	public static String settingsPrefsName = "settings";
	public static String shakeKey = "shake";
	public static String shakeOnKey = "shake_on";
	public static String shakeThresholdKey = "shake_threshold";
	public static String sharedPrefsName = "settings";
	public static String showAdvertLayoutKey = "show_advert_layout";
	public static String showConfirmLayoutKey = "show_confirm_layout";
	public static String silentKey = "silent";
	public static String siteUrl = SERVER + "/";
	public static String smsDesktopKey = "sms_desktop";
	public static String smsDesktopReplyKey = "sms_desktop_reply";
	public static String smsSendAddTailKey = "sms_send_add_tail";
	public static String speakDefaultModeKey = "speak_default_mode";
	public static String specialCode = "9999";
	public static String speechVolumeKey = "speech_volume";
	public static String speedUpKey = "speed_up";
	public static String syncAppsUrl = SERVER + "/sync/apps";
	public static String syncNaviDataUrl = SERVER + "/sync/navi";
	public static String targetKey = "target";
	public static String telKey = "tel";
	public static String textCommandType = "text";
	public static String textSizeSelectKey = "text_size_select";
	public static String titleKey = "title";
	public static String tripKey = "trip";
	public static String ttsVoiceIndexKey = "tts_voice_index";
	public static String updateApplicationInfoKey = "update_application_info";
	public static String validUserUrl = SERVER + "/user/valid";
	public static String voiceCallCountKey = "voice_call_count";
	public static String voiceCallFormatKey = "voice_call_format";
	public static String voiceCallFormatResultKey = "voice_call_format_result";
	public static String voiceCallOpenKey = "voice_call_open";
	public static String voiceIflyPersonKey = "voice_ifly_person";
	public static String voiceIflySpeedKey = "voice_ifly_speed";
	public static String voiceLingyunDownloadSelectKey = "voice_lingyun_download_select";
	public static String voiceLingyunPersonKey = "voice_lingyun_person";
	public static String voiceLingyunSpeedKey = "voice_lingyun_speed";
	public static String voicePersonKey = "voice_person";
	public static String[] voicePrefixes = { "xiaoyan", "vixq", "vixf", "vixx", "xiaoyu" };
	public static String voiceSmsContentKey = "voice_sms_content";
	public static String voiceSmsCountKey = "voice_sms_count";
	public static String voiceSmsFormatKey = "voice_sms_format";
	public static String voiceSmsFormatResultKey = "voice_sms_format_result";
	public static String voiceSmsOpenKey = "voice_sms_open";
	public static String voiceSmsSenderKey = "voice_sms_sender";
	public static String voiceTipOpenKey = "voice_tip_open";
	public static String voiceVolumeKey = "voice_volume";
	public static String[] volumeUpCommands = { "大声点", "大声一点", "声音大一点", "音量大一点", "调大音量", "增大音量", "提高音量", "小声点", "小声一点", "声音小一点", "音量小一点", "静音", "恢复音量", "取消静音", "再大声点", "音量加", "调小音量", "减小音量", "降低音量", "声音再大点", "音量减", "大点声" };
	public static String wakeupTypeKey = "wakeup_type";
	public static String webSearchTypeKey = "web_search_type";
	public static String weiboUrl = SERVER + "/about/weibo";
	public static String wifiAutoKey = "wifi_auto";
	public static String wifiControlKey = "wifi_control";
	public static String nowTimeVoiceUrl = SERVER + "/voice/nowtime.zip";

	private AppConstants() {
	}
}
