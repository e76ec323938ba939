package com.velvalia.hcicloudsdk.player;

/**
 * Stand-in for the speech SDK's base of the synthesis players; holds the events that a player
 * reports to its TTSPlayerListener.
 */
public class TTSCommonPlayer
{
	public enum PlayerEvent
	{
		PLAYER_EVENT_END
	}
}
