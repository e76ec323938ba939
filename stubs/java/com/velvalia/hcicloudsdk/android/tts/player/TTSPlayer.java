package com.velvalia.hcicloudsdk.android.tts.player;

import android.content.Context;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;
import com.velvalia.hcicloudsdk.player.TTSCommonPlayer;
import com.velvalia.hcicloudsdk.player.TTSPlayerListener;

/**
 * Stand-in for the speech SDK's synthesis player (local or cloud synthesis engine plus audio
 * output). The engine and its native libraries are not part of this build, so init leaves the
 * player in state 0 (not initialised), which the caller treats as "player init failed"; nothing
 * is ever played.
 */
public class TTSPlayer extends TTSCommonPlayer
{
	private static final String TAG = "TTSPlayer";

	/** Player states as the callers read them: 0 not initialised, 1 idle, 2 playing, 3 paused. */
	private static final int STATE_NOT_INIT = 0;
	private static final int STATE_IDLE = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;

	private int state = STATE_NOT_INIT;
	private Context context;
	private int playerRouteFlag;

	/**
	 * Would start the engine with the "key=value,..." init config; the engine is absent, so the
	 * player stays not initialised and the listener gets no event.
	 */
	public void init(String initConfig, TTSPlayerListener listener)
	{
		CloudLog.w(TAG, "init(" + initConfig + "): synthesis engine not available");
	}

	public int getPlayerState()
	{
		return state;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * @param playerRouteFlag 1 plays through bluetooth SCO, 0 through the normal output
	 */
	public void setPlayerRouteFlag(int playerRouteFlag)
	{
		this.playerRouteFlag = playerRouteFlag;
	}

	/**
	 * Plays nothing: without an engine the player is never idle.
	 */
	public void play(String text, String config)
	{
		CloudLog.w(TAG, "play(): player not ready, state = " + state);
	}

	public boolean canStop()
	{
		return state == STATE_PLAYING || state == STATE_PAUSED;
	}

	public void stop()
	{
		if (canStop())
		{
			state = STATE_IDLE;
		}
	}

	public void release()
	{
		state = STATE_NOT_INIT;
		context = null;
	}
}
