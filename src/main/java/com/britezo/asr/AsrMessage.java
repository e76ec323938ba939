/*
 * One queued command for the message thread: an action, its payload and length, and the recognizer
 * that sent it.
 */
package com.britezo.asr;

/**
 * ISR消息类
 * 
 */
final class AsrMessage {

	public AsrAction type;

	public Object data;
	public Object length;
	final AsrRecognizer owner;

	/**
	 * 构造函数
	 */
	AsrMessage(AsrRecognizer asrRecognizer) {
		owner = asrRecognizer;
	}
}
