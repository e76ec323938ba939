package com.velvalia.hcicloudsdk.player;

/**
 * Stand-in for the speech SDK's synthesis player callbacks.
 */
public interface TTSPlayerListener
{
	void onPlayerEventStateChange(TTSCommonPlayer.PlayerEvent event);

	void onPlayerEventProgressChange(TTSCommonPlayer.PlayerEvent event, int playedIndex, int allLength);

	void onPlayerEventPlayerError(TTSCommonPlayer.PlayerEvent event, int errorCode);
}
