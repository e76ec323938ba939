package com.velvalia.hcicloudsdk.android.asr.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrGrammarId;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;
import com.velvalia.hcicloudsdk.recorder.ASRCommonRecorder;
import com.velvalia.hcicloudsdk.recorder.ASRRecorderListener;

/**
 * Stand-in for the speech SDK's recognition recorder (microphone plus cloud or local recognition
 * engine). The engine and its native libraries are not part of this build, so init leaves the
 * recorder in state 0 (not initialised) and grammar loading returns an error code; the callers
 * treat both as "engine not ready".
 */
public class ASRRecorder extends ASRCommonRecorder
{
	private static final String TAG = "ASRRecorder";

	/** Recorder states as the callers read them: 0 not initialised, 1 idle, 2 recording. */
	private static final int STATE_NOT_INIT = 0;
	private static final int STATE_IDLE = 1;
	private static final int STATE_RECORDING = 2;

	/** Error code for every engine call: the recognition engine is not available. */
	private static final int ERROR_ENGINE_UNAVAILABLE = 1;

	private int state = STATE_NOT_INIT;

	/**
	 * Would start the engine with the "key=value,..." init config; the engine is absent, so the
	 * recorder stays not initialised and the listener gets no event.
	 */
	public void init(String initConfig, ASRRecorderListener listener)
	{
		CloudLog.w(TAG, "init(" + initConfig + "): recognition engine not available");
	}

	public int getRecorderState()
	{
		return state;
	}

	/**
	 * Records nothing: without an engine the recorder is never idle.
	 */
	public void start(String config, String sessionId)
	{
		CloudLog.w(TAG, "start(): recorder not ready, state = " + state);
	}

	public void stopAndRecog()
	{
		if (state == STATE_RECORDING)
		{
			state = STATE_IDLE;
		}
	}

	public void cancel()
	{
		if (state == STATE_RECORDING)
		{
			state = STATE_IDLE;
		}
	}

	public void release()
	{
		state = STATE_NOT_INIT;
	}

	/**
	 * @return 0 once the grammar is loaded into grammarId; here always an error code, as there is
	 *         no engine to load it into, and grammarId keeps 0
	 */
	public static int loadGrammar(String config, String grammarData, AsrGrammarId grammarId)
	{
		CloudLog.w(TAG, "loadGrammar(" + config + "): recognition engine not available");
		return ERROR_ENGINE_UNAVAILABLE;
	}

	public static void unloadGrammar(AsrGrammarId grammarId)
	{
		CloudLog.i(TAG, "unloadGrammar(" + grammarId.getGrammarId() + ")");
	}
}
