/*
 * A worker thread drains a queue of messages and drives the recognizer's session through start,
 * audio upload, end-of-speech detection, result polling and abort, reporting each outcome to the
 * recognizer's listener. Other threads call enqueue, and doWork polls one message at a time and
 * switches on its type. All shared state lives on the recognizer: status, the running sample total
 * in errorCode, recordStartTime, session and engine. BeginAsr must come first, because
 * processAudio drops audio until status becomes recording. A RemoteException from the listener is
 * passed to Analy and the loop carries on.
 */
package com.britezo.asr;

import android.os.RemoteException;
import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.Analy;
import com.britezo.common.SysConst;
import com.britezo.util.CommonUtil;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

final class AsrMessageLoop extends StoppableThread {
	/**
	 * A concurrent queue lets other threads call enqueue while doWork polls; each entry is cast to
	 * AsrMessage.
	 */
	ConcurrentLinkedQueue messages = new ConcurrentLinkedQueue();
	final AsrRecognizer recognizer;

	AsrMessageLoop(AsrRecognizer recognizer) {
		this.recognizer = recognizer;
	}

	/**
	 * Adds the chunk's sample count to recognizer.errorCode, speex-encodes it into at most 1000
	 * bytes, and derives speech time from countSpeech and silence time from the remaining samples,
	 * both divided by READ_RATE.
	 */
	private void processAudio(short[] nmaxsize, int nenderSize1) {
		Log.d(SysConst.TAG, "onUploadData| mStatus=" + recognizer.status);
		// Audio is ignored before recording has begun and after an abort.
		if ((recognizer.status != AsrStatus.ready)
				&& (recognizer.status != AsrStatus.beginRec)
				&& (recognizer.status != AsrStatus.abortRec)) {
			recognizer.errorCode += nenderSize1;
			byte[] tmp = new byte[1000];
			int t = recognizer.speexCodec.Encode(nmaxsize, tmp, 1000, 0);
			Log.d(SysConst.TAG, "byData " + nmaxsize.length + "bufs " + t);
			int nenderSize = AsrRecognizer.countSpeech(tmp, t);
			float silence_time = (float) (recognizer.errorCode - nenderSize)
					/ SysConst.READ_RATE;
			float speech_time = (float) nenderSize / SysConst.READ_RATE;
			// With more than 0.5 s of speech, 1.8 s of silence ends the utterance; with 0.4 s of
			// speech, 3 s of silence is needed.
			float thresh_time = (speech_time > 0.5F) ? 1.8F : 3.0F;

			// end of speech: recording for over 2 s and enough silence detected
			if ((System.currentTimeMillis() - recognizer.recordStartTime > 2000L)
					&& (silence_time > thresh_time)
					&& (AsrStatus.waitresult != recognizer.status)
					&& (AsrStatus.abortRec != recognizer.status)) {
				try {
					recognizer.listener.onSpeechEnd();
					Log.d(SysConst.TAG, "beginRecognize:mStatus :"
							+ recognizer.status);
				} catch (RemoteException e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
				recognizer.stop();
				Log.d(SysConst.TAG, "-------Check get endpoint-------"
						+ (System.currentTimeMillis() - recognizer.recordStartTime));
			}

			// This runs even right after stop, so the chunk that triggered end of speech is still
			// uploaded; a failed put aborts and reports code 10.
			if (!recognizer.session.putAudioData(tmp, t)) {
				recognizer.abort();
				try {
					recognizer.listener.onError(10);
				} catch (RemoteException e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
			}
		}
	}

	/**
	 * Returns true when polling should end: on error, which aborts and reports code 8, or on
	 * resultOver; hasResult forwards a partial or final result and keeps polling.
	 */
	private boolean checkResult() {
		AsrResultState state = recognizer.session.getResult();
		boolean result = false;
		switch (state) {
		case error:
			recognizer.abort();
			try {
				recognizer.listener.onError(8);
			} catch (RemoteException e) {
				Analy.getAnaly().onError(VoiceApplication.getInstance(),
						"AsrRecognizer", CommonUtil.getExceptionTrace(e));
			}
			result = true;
			break;
		case hasResult:
			sendResult();
			break;
		case resultOver:
			sendResult();
			result = true;
		}
		return result;
	}

	final void clear() {
		try {
			messages.clear();
		} catch (Exception e) {
			Analy.getAnaly().onError(VoiceApplication.getInstance(),
					"AsrRecognizer", CommonUtil.getExceptionTrace(e));
		}
	}

	/**
	 * Handles StopAsr, and only in waitresult or abortRec; the engine is released first so no more
	 * audio arrives.
	 */
	private void waitForResult() {
		if ((recognizer.status == AsrStatus.waitresult)
				|| (recognizer.status == AsrStatus.abortRec)) {
			recognizer.releaseEngine();

			// In waitresult the session must accept endPutData or the request aborts with code 10;
			// in abortRec the loop below exits at once.
			if ((recognizer.status != AsrStatus.waitresult)
					|| (recognizer.session.endPutData())) {
				Date date = new Date();
				// Polling ends when the thread shuts down, status turns abortRec, checkResult
				// reports a final state, or the timeout passes.
				while ((running) && (recognizer.status != AsrStatus.abortRec)) {
					if (checkResult()) {
						break;
					}

					// The timeout is counted from the date taken before the loop: 15 s, or 30 s
					// when auto-connect is on; on expiry it aborts with code 5.
					int timeout = 15000;

					if (VoiceApplication.getInstance().isAutoConn()) {
						timeout = 30000;
					}

					if ((new Date().getTime() - date.getTime()) <= timeout) {
						// pauseMs(20) sleeps two 20 ms slices, so each poll waits about 40 ms.
						pauseMs(20);
					} else {
						Log.d("AsrEngine",
								"GetResult timeout! " + (timeout / 1000) + "s");

						recognizer.abort();

						try {
							recognizer.listener.onError(5);
						} catch (RemoteException e) {
							Analy.getAnaly().onError(
									VoiceApplication.getInstance(),
									"AsrRecognizer",
									CommonUtil.getExceptionTrace(e));
						}
						break;
					}
				}
			} else {
				recognizer.abort();
				try {
					recognizer.listener.onError(10);
				} catch (RemoteException e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
			}
		}
	}

	/**
	 * Null text is sent as an empty final result; fetched text is final; otherwise the text is a
	 * partial result and the session stays open. Both final cases then abort the recognizer.
	 */
	private boolean sendResult() {
		String result = recognizer.session.getResultText();
		if (result == null) {
			try {
				recognizer.listener.onResult("");
			} catch (RemoteException e) {
				Analy.getAnaly().onError(VoiceApplication.getInstance(),
						"AsrRecognizer", CommonUtil.getExceptionTrace(e));
			}
			recognizer.abort();
		} else {
			if (recognizer.session.isResultFetched()) {
				try {
					recognizer.listener.onResult(result);
				} catch (RemoteException e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
				recognizer.abort();
			} else {
				try {
					recognizer.listener.onPartialResult(result);
				} catch (RemoteException e) {
					Analy.getAnaly().onError(VoiceApplication.getInstance(),
							"AsrRecognizer", CommonUtil.getExceptionTrace(e));
				}
			}
		}

		return true;
	}

	@Override
	protected final void doWork() {
		// Priority 10 is Thread.MAX_PRIORITY.
		setPriority(10);

		while (running) {
			AsrMessage message = (AsrMessage) messages.poll();
			if (message != null) {
				Log.d(SysConst.TAG, "Process Message: " + message.type
						+ "  Status = " + recognizer.status);
				switch (message.type) {
				case BeginAsr:
					String session_id = (String) message.data;
					Object obj = message.length;
					// A begin request is acted on only in beginRec; in any other state it is
					// logged and dropped.
					if (recognizer.status != AsrStatus.beginRec) {
						Log.d(SysConst.TAG,
								"onAsrBegin mStatus != AsrStatus.beginRec mStatus ="
										+ recognizer.status);
					} else {
						// If the session cannot begin, the engine is released, code 4 is reported,
						// and status goes back to ready.
						if (!recognizer.session.beginSession(session_id,
								AsrRecognizer.config)) {
							recognizer.releaseEngine();
							try {
								recognizer.listener.onError(4);
							} catch (RemoteException e) {
								Analy.getAnaly().onError(
										VoiceApplication.getInstance(),
										"AsrRecognizer",
										CommonUtil.getExceptionTrace(e));
							}

							recognizer.status = AsrStatus.ready;
						} else {

							try {
								recognizer.listener.onSpeechStart();
							} catch (RemoteException e) {
								Analy.getAnaly().onError(
										VoiceApplication.getInstance(),
										"AsrRecognizer",
										CommonUtil.getExceptionTrace(e));
							}

							// If the engine fails to start, code 1 is reported and status stays
							// beginRec.
							if (!recognizer.initEngine(AsrRecognizer.config
									.getSampleRate())) {
								try {
									recognizer.listener.onError(1);
								} catch (RemoteException e) {
									Analy.getAnaly().onError(
											VoiceApplication.getInstance(),
											"AsrRecognizer",
											CommonUtil.getExceptionTrace(e));
								}
							} else {
								// processAudio reads this start time and waits 2 s before it
								// checks for end of speech.
								recognizer.recordStartTime = System
										.currentTimeMillis();
								recognizer.engine.setPriority(10);
								recognizer.engine.start();
								Log.d(SysConst.TAG, "start record");
								recognizer.status = AsrStatus.recording;
							}
						}
					}
					break;
				case UploadData:
					short[] pBuffer = ((short[]) message.data);
					int nLength = (Integer)message.length;

					// split the buffer into two halves of equal size
					int nmaxsize = pBuffer.length / 2;
					short[] nmaxdata = new short[nmaxsize];
					short[] nenderdata = new short[nmaxsize];
					
					System.arraycopy(pBuffer, 0, nmaxdata, 0, nmaxsize);
					System.arraycopy(pBuffer, nmaxsize, nenderdata, 0, nmaxsize);
			        
					// Each half goes through processAudio separately, so the sample total and the
					// end-of-speech check advance per half; an odd length drops the last sample,
					// for example 3201 samples gives two halves of 1600.
					processAudio(nmaxdata, nmaxsize);
					processAudio(nenderdata, nmaxsize);
					break;
				case StopAsr:
					waitForResult();
					break;
				case AbortAsr:
					Log.d(SysConst.TAG, "onAbortAsr....");
					// In any state but ready, an abort releases the engine, drops all queued
					// messages, including pending uploads, ends the session and returns to ready.
					if (recognizer.status != AsrStatus.ready) {
						recognizer.releaseEngine();
						clear();
						recognizer.session.endSession("user abort\ufffd\ufffd");
						recognizer.status = AsrStatus.ready;
					}
					break;
				default:
					break;
				}
				// pauseMs(0) still sleeps one 20 ms slice between messages; an empty queue waits
				// about 40 ms.
				pauseMs(0);
			} else {
				pauseMs(20);
			}
		}
	}

	/**
	 * ConcurrentLinkedQueue.add returns true, and it throws on a null message.
	 */
	public final boolean enqueue(AsrMessage message) {
		return messages.add(message);
	}
}
