/*
 * String constants naming the TTS libraries: the common interface, cloud synthesis, local
 * synthesis with its N4 and N6 variants, and the JNI layer.
 */
package com.velvalia.hcicloudsdk.common;

public final class HciConst$Library$TTS {
	public static final String HCI_TTS = "hci_tts";//通用接口
	public static final String HCI_TTS_CLOUD_SYNTH = "hci_tts_cloud_synth";//云合成
	public static final String HCI_TTS_LOCAL_SYNTH = "hci_tts_local_synth";//本地合成
	public static final String HCI_TTS_LOCAL_N4_SYNTH = "hci_tts_local_n4_synth";//本地合成NDK4
	public static final String HCI_TTS_LOCAL_N6_SYNTH = "hci_tts_local_n6_synth";//本地合成NDK6
	public static final String HCI_TTS_JNI = "hci_tts_jni";
}
