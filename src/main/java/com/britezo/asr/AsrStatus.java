package com.britezo.asr;

/**
 * ISR识别状态枚举类型
 */
enum AsrStatus {
	uninit, // 未初始化
	ready, // 初始化完成/可以进行识别
	/**
	 * Set by AsrRecognizer.beginRecognize. Both this and recording accept audio and allow stop.
	 */
	beginRec,
	recording,
	waitresult, // 收到end消息，等待识别结果
	abortRec; // 取消识别
}
