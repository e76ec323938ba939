/*
 * Chat entry bound to the activity; its refresh() is empty, so refreshing it changes nothing.
 */
package com.telbevex.carmodel.view;

final class SettingChatItem extends com.telbevex.carmodel.model.BaseItem
{
	final VoiceSearchActivity owner;

	SettingChatItem(VoiceSearchActivity paramVoiceSearchActivity)
	{
		this.owner = paramVoiceSearchActivity;
	}

	@Override
	public void refresh()
	{
	}
}
