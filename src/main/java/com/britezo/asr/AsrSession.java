/*
 * Wraps one network recognition session. beginSession creates a new NetSession and a session id,
 * putAudioData and endPutData forward audio while that id is set, getResult polls for the server's
 * text, getResultText hands it out, and endSession closes the connection and clears the id. A
 * ResultStatus holder is shared with the network session's background threads, which report errors
 * and result status through it.
 */
package com.britezo.asr;

import android.content.Context;
import android.util.Log;

import com.britezo.DeviceInfo;
import com.britezo.common.SysConst;
import com.britezo.netsession.NetSession;
import com.britezo.netsession.ResultStatus;

import java.util.Date;

public final class AsrSession {
	/**
	 * Replaced at each beginSession, so the error code and status start at 0.
	 */
	ResultStatus resultHolder = new ResultStatus();

	NetSession networkSession = null;
	char[] sessionId = null;
	/**
	 * Shared by all instances; initConfig replaces it with the built init parameters.
	 */
	public static String suffix = "\ufffd\ufffd";
	char[] resultChars = null;
	boolean resultFetched = false;

	/**
	 * 根据设备信息生成初始化参数
	 * 
	 */
	public static boolean initConfig(final Context context,
			final DeviceInfo deviceInfo) {
		boolean ret = true;

		// Returns true unless buildParams throws; the built string is kept only in suffix.
		suffix = AsrParamBuilder.buildParams(context, deviceInfo);
		@SuppressWarnings("unused")
		char[] p = suffix.toCharArray();

		return ret;
	}

	/**
	 * 类的退出，当前无需释放任何资源
	 * 
	 */
	public static void release() {

	}

	private boolean writeAudio(byte[] data, int length) {
		int ret = -1;

		boolean result = false;

		if (null != sessionId) { // 如果sessionId 为空，则直接返回false
			Log.d(SysConst.TAG, "QISRAudioWrite enter");
			Date srddate = new Date();

			ret = networkSession.writeAudio(data, length, resultHolder);

			Date endate = new Date();

			Log.d(SysConst.TAG, "QISRAudioWrite leavel:" + ret + " time:"
					+ (endate.getTime() - srddate.getTime()));

			// Succeeds only when NetSession reports 0; NetSession returns -1 when writing or
			// buffering throws.
			result = (ret == 0);
		}

		return result;
	}

	/**
	 * 写入一段音频数据
	 */
	public final boolean putAudioData(byte[] data, int length) {
		Log.d(SysConst.TAG, "putAudioData| ISR_AUDIO_SAMPLE_CONTINUE");

		return writeAudio(data, length);
	}

	public final boolean endPutData() {
		Log.d(SysConst.TAG, "endPutData| ISR_AUDIO_SAMPLE_LAST");
		// A zero-length write sends no new audio. If the network is ready by now, it still flushes
		// audio that was buffered before the network was ready.
		byte[] data = new byte[0];
		int length = 0;

		return writeAudio(data, length);
	}

	public final boolean endSession(String hint) {
		boolean ret = true;

		// Without an open session nothing is closed and false is returned. hint must not be null,
		// since it is converted to chars.
		if (null == sessionId) {
			ret = false;
		} else {
			Log.d(SysConst.TAG, "sessionEnd enter ");

			Date srddate = new Date();
			char[] session = sessionId;
			char[] hintBuffer = hint.toCharArray();
			// Closing runs on its own thread, so this returns without waiting for the connection
			// to close.
			networkSession.closeConnection();

			Date endate = new Date();

			Log.d(SysConst.TAG,
					"sessionEnd leavel:" + ret + " time:"
							+ (endate.getTime() - srddate.getTime()));

			// reset sessionId when sessionEnd
			sessionId = null;
		}

		return ret;
	}

	public final boolean beginSession(String params, DeviceInfo config) {
		boolean ret = false;

		// A new holder for each session, so errors from an earlier session's threads land in the
		// old holder.
		resultHolder = new ResultStatus();

		StringBuilder builder = new StringBuilder();

		String networkType = config.getNetworkType().toString();

		// wifi, cmnet, uninet and ctnet, in any case, mean no proxy; any other network type name
		// is sent as the proxy value.
		if (networkType.equalsIgnoreCase("wifi")
				|| networkType.equalsIgnoreCase("cmnet")
				|| networkType.equalsIgnoreCase("uninet")
				|| networkType.equalsIgnoreCase("ctnet")) {
			builder.append("wap_proxy=").append("none").append(",");
		} else
			builder.append("wap_proxy=").append(networkType).append(",");

		// sid and uid are added only when both the client id and the user id exist.
		if (config.getClientId() != null && config.getUserId() != null) {
			builder.append("sid=").append(config.getClientId()).append(",");
			builder.append("uid=").append(config.getUserId()).append(",");
		}

		builder.append("usr=").append(config.getImei()).append("|").append(
				config.getImsi()).append(",");

		builder.append("aue=speex-wb").append(",");
		builder.append("ssm=1").append(",");
		
		builder.append("sub=iat").append(",");
		builder.append("auf=audio/L16").append(",");
		
		// A params string containing vsearch picks the vsearch acoustic model and any other picks
		// anhui; the whole params string is also sent as lang.
		if (params.contains("vsearch")) {
			builder.append("acous=vsearch").append(",");
		} else {
			builder.append("acous=anhui").append(",");
		}
		builder.append("lang=").append(params).append(",");
		
		// A sample rate of 8000 gives rate=8k; any other sample rate is sent as 16k.
		if (DeviceInfo.getSampleRate() == 8000)
			builder.append("rate=8k");
		else
			builder.append("rate=16k");
		
		builder.append("\ufffd\ufffd");

		resultFetched = false;

		networkSession = new NetSession();

		String paramsStr = builder.toString();
		Log.d(SysConst.TAG, "sessionBegin enter ");

		Date srddate = new Date();

		char[] sessionIDBuffer = "\ufffd\ufffd".toCharArray();
		char[] paramsBuffer = paramsStr.toCharArray();

		// The session id is the current time in milliseconds as decimal text. startSession also
		// creates the buffer that collects audio written before the network is ready.
		sessionId = networkSession.startSession();

		Date endate = new Date();

		Log.d(SysConst.TAG, "sessionBegin ErrCode:"
				+ resultHolder.getErrorCode() + " time:"
				+ (endate.getTime() - srddate.getTime()));

		// On error code 10111 a second session is started, using the same holder.
		if (resultHolder.getErrorCode() == 10111) {
			sessionIDBuffer = suffix.toCharArray();
			paramsBuffer = paramsStr.toCharArray();
			sessionId = networkSession.startSession();
		}

		// Success depends only on the holder's error code after these calls.
		ret = (resultHolder.getErrorCode() == 0);

		return ret;
	}

	public final boolean isResultFetched() {
		return resultFetched;
	}

	public final AsrResultState getResult() {
		// Once getResultText has handed out a result, every poll returns resultOver without
		// touching the network.
		if (resultFetched) {
			Log.d(SysConst.TAG, "dont need getresult for judgement");

			return AsrResultState.resultOver;
		}

		Date srddate = new Date();
		char[] session = sessionId;

		resultChars = networkSession.getResult(resultHolder);

		Date endate = new Date();

		// getResult resets the error code only on its first call, so a background error is seen
		// here on a later poll.
		int ErrCode = resultHolder.getErrorCode();

		// Status 5 gives resultOver, 2 gives noResult, and 0 gives hasResult when text arrived.
		// Any other status, or a non-zero error code, gives error. A poll before the text arrives
		// sees 2; after it arrives it sees 5, and getResultText then returns the text.
		if (ErrCode == 0) {
			int RsltStatus = resultHolder.getStatus();

			switch (RsltStatus) {
			case 0: {
				Log.d(SysConst.TAG, "Result: hasResult  RsltStatus is "
						+ RsltStatus);

				if (null != resultChars) {
					return AsrResultState.hasResult;
				} else {
					Log.d(SysConst.TAG, "Result: noResult errorcode is "
							+ ErrCode);
					return AsrResultState.noResult;
				}
			}

			case 2: {
				return AsrResultState.noResult;
			}

			case 5: {
				Log.d(SysConst.TAG, "Result: resultOver RsltStatus is "
						+ RsltStatus);
				return AsrResultState.resultOver;
			}
			}
		}

		Log.d(SysConst.TAG, "Result: error errorcode is " + ErrCode);

		return AsrResultState.error;
	}

	/**
	 * 应用层通过该接口获取ISR的引擎的识别结果
	 * 
	 */
	public final String getResultText() {
		// Returns an empty string when no text has been received; only a non-null result marks the
		// result as fetched.
		String rlt = "";

		if (null != resultChars) {
			rlt = new String(resultChars);
			Log.d(SysConst.TAG, "JSON Result:" + rlt);
			resultFetched = true;
		}

		return rlt;
	}
}
