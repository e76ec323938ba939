/*
 * Runs one speech recognition at a time. start sets up the shared device info and a message
 * thread. beginRecognize queues the session start, recorder callbacks queue audio chunks, and stop
 * or abort queue the end, while the message thread does the work. Status goes from uninit to
 * ready, then to beginRec or recording, then to waitresult or abortRec, and destroy returns it to
 * uninit. Status changes hold the instance lock; the recorder is created and released under the
 * separate lock object.
 */
package com.britezo.asr;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.britezo.DeviceInfo;
import com.britezo.VoiceApplication;
import com.britezo.netsession.asr.recorder.AudioDataListener;
import com.britezo.netsession.asr.recorder.AudioRecorder;
import com.britezo.common.Analy;
import com.britezo.common.SysConst;
import com.britezo.util.CommonUtil;
import com.telbevex.carmodel.SpeechListener;
import com.vlingo.client.android.core.audio.SpeexJNI;

/**
 * ISR Recognizer 录音、音频采样、发送数据
 * 
 */
public final class AsrRecognizer implements AudioDataListener {

	/**
	 * 录音机，用于采集录音数据
	 */
	AudioRecorder engine = null;

	/**
	 * This is static, so it is built once by the first start and shared by every recognizer
	 * instance.
	 */
	static DeviceInfo config = null;

	/**
	 * begin beginrecognize 到endrecognize之间采集到的录音数据，作为消息入队给消息处理线程处理
	 */
	AsrMessageLoop messageThread = null;

	/**
	 * 用来和host层交互，接收监听的Listener接口
	 */
	SpeechListener listener = null;
	/**
	 * Reset to 0 on each start that leaves uninit.
	 */
	int errorCode;

	/**
	 * 从beginrecognize开始的时间
	 */
	long recordStartTime;

	/**
	 * 状态机
	 */
	AsrStatus status = AsrStatus.uninit;

	/**
	 * 音频编码器
	 */
	SpeexJNI speexCodec;

	AsrSession session = new AsrSession();

	/**
	 * 用于同步录音机的创建和释放
	 */
	Object lock = new Object();

	public AsrRecognizer() {
		super();
	}

	/**
	 * 按小端序从offset处读取一个int
	 */
	static int readInt(byte[] data, int offset) {
		// Reads little-endian: bytes 01 02 00 00 from offset give 0x0201, which is 513. offset+4
		// must lie within data.
		int shift = 0;
		int value = 0;
		for (int i = offset; i < offset + 4; i++) {
			value |= (data[i] & 0xff) << shift;
			shift += 8;
		}
		return value;
	}

	/** Samples of one Speex wide-band frame (20 ms at 16 kHz). */
	private static final int FRAME_SAMPLES = 320;
	/** Bytes of one encoded frame that holds speech; silent frames come out far smaller. */
	private static final int SPEECH_FRAME_BYTES = 70;

	/**
	 * How many samples of an encoded chunk hold speech: every full speech-sized frame in it counts
	 * as 320 samples, so 140 bytes give 640 and a chunk of silent frames gives 0.
	 */
	static int countSpeech(byte[] encoded, int length) {
		if (encoded == null || length <= 0) {
			return 0;
		}
		// Length is clipped to the array size, so a length of 200 on a 100-byte array counts 100 /
		// 70 = 1 frame, which is 320 samples.
		return (Math.min(length, encoded.length) / SPEECH_FRAME_BYTES) * FRAME_SAMPLES;
	}

	/**
	 * 构造录音机
	 */
	boolean initEngine(int sampleRate) {
		// Creates the recorder only when none exists; if one exists, this returns true and ignores
		// sampleRate.
		if (null == engine) {
			synchronized (lock) {
				try {
					engine = new AudioRecorder(sampleRate);
					engine.setListener(this);
				} catch (Exception e) {
					// A failed construction is reported, leaves engine null and returns false, so
					// a later call tries again.
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
					engine = null;
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * 释放录音机
	 */
	void releaseEngine() {

		// With no recorder present this does nothing, so it may be called more than once.
		synchronized (lock) {
			if (null != engine) {
				engine.release();
				engine = null;
			}
		}
	}

	/**
	 * 用来接收AudioRecorder缓冲区的音频数据，同时判断是否录音太长
	 * 
	 */
	@Override
	public final void onAudioData(short[] temp) {
		Log.d(SysConst.TAG, "hasRecordData| mStatus=" + status);

		// Audio is kept only while a recognition runs; empty chunks and chunks arriving after stop
		// or abort are dropped.
		if ((AsrStatus.beginRec == status || AsrStatus.recording == status)
				&& temp.length > 0) {
			int length = temp.length;

			// 将数据添加到消息队列中
			AsrMessage uploadMsg = new AsrMessage(this);

			uploadMsg.type = AsrAction.UploadData;
			uploadMsg.data = temp;
			uploadMsg.length = length;

			messageThread.enqueue(uploadMsg);

			Log.d(SysConst.TAG, "Add record data Message");

			// The first chunk that arrives more than 6000 ms after recordStartTime is still
			// queued. It then ends the recognition: the listener hears speech end, and stop moves
			// status to waitresult, so later chunks fail the status check above.
			long timeout = 6000L;

			// 时间结束，通知识别结束和识别超时
			if ((System.currentTimeMillis() - recordStartTime) > timeout) {
				if ((AsrStatus.waitresult != status)
						&& (AsrStatus.abortRec != status)) {
					try {
						listener.onSpeechEnd();
						Log.d(SysConst.TAG, "checkTimeout:mStatus :"
								+ status);
					} catch (RemoteException e) {
						Analy
								.getAnaly()
								.onError(VoiceApplication.getInstance(),"AsrRecognizer",
										CommonUtil.getExceptionTrace(e));
					}
					stop();
					Log.d(SysConst.TAG, "-------Time is over-------");
				}
			}
		}
	}

	public final boolean start(Context context) {
		boolean ret = true;

		synchronized (this) {
			// The device's configuration is built on the first start. A second start while
			// initialized still returns true.
			if (null == config) config = new DeviceInfo(context);
			// A start while already initialized changes nothing and still returns true.
			if (AsrStatus.uninit != status) {
				Log.d(SysConst.TAG, "mStatus not equals AsrStatus.uninit");
			} else if (null == config)
				return false;
			else {
				errorCode = 0;
				try {
					// A failure while building the init parameters is only reported; the
					// recognizer still becomes ready.
					AsrSession.initConfig(context, config);
				} catch (Exception e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
				// One message thread per start; it lives until destroy shuts it down.
				messageThread = new AsrMessageLoop(this);
				messageThread.start();
				messageThread.setName("MessageProcessThread");
				status = AsrStatus.ready;
			}
		}

		return ret;
	}

	/**
	 * Begins a session while ready: the message thread opens it with params and starts
	 * recording; the listener gets the session's events and its result.
	 */
	public final boolean beginRecognize(String params, SpeechListener listener) {
		synchronized (this) {
			// Any status other than ready rejects the call with false and queues nothing.
			if (AsrStatus.ready != status) {
				Log.d(SysConst.TAG, "beginRecognize fail status is :" + status);
				return false;
			}
			this.listener = listener;
			// Each recognition gets a fresh codec.
			speexCodec = new SpeexJNI();
			status = AsrStatus.beginRec;
			AsrMessage beginMsg = new AsrMessage(this);
			beginMsg.type = AsrAction.BeginAsr;
			beginMsg.data = params;
			messageThread.enqueue(beginMsg);
		}
		return true;
	}

	public final boolean abort() {
		boolean ret = false;

		synchronized (this) {
			Log.d(SysConst.TAG, "Add abort Recognize message");
			// Pending messages, such as unsent audio, are dropped before the abort is queued, so
			// the abort does not wait behind them. start must have run first so that messageThread
			// exists.
			messageThread.clear();
			status = AsrStatus.abortRec;

			// 将abort命令添加到消息队列中
			AsrMessage abortMsg = new AsrMessage(this);

			abortMsg.type = AsrAction.AbortAsr;

			messageThread.enqueue(abortMsg);
		}

		return ret;
	}

	public final boolean stop() {
		boolean ret = true;

		synchronized (this) {
			// Only a running recognition can be stopped; in any other status, false is returned
			// and nothing is queued.
			if (status == AsrStatus.beginRec || status == AsrStatus.recording) {
				// 通知录音机结束录音
				releaseEngine();
			} else {
				ret = false;
				Log.d(SysConst.TAG, "endRecognize fail status is :" + status);
				return ret;
			}
			Log.d(SysConst.TAG, "stop record");
			// waitresult makes onAudioData drop later chunks, and the StopAsr message is queued
			// behind any audio already queued.
			status = AsrStatus.waitresult;
			// 将uploadend命令添加到消息队列中
			AsrMessage uploadendMsg = new AsrMessage(this);

			uploadendMsg.type = AsrAction.StopAsr;

			messageThread.enqueue(uploadendMsg);
		}

		return ret;
	}

	/**
	 * 释放AsrRecognizer实例中的资源，并将状态重置为未初始化
	 */
	public final void destroy() {
		synchronized (this) {
			// Acts only after a start; abort clears the queue first, then the thread is shut down
			// and the recorder and session are released.
			if (null != messageThread && AsrStatus.uninit != status) {
				abort();
				messageThread.shutdown();
				messageThread = null;
				releaseEngine();
				AsrSession.release();
				status = AsrStatus.uninit;
			}
		}
	}
}
