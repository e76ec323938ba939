/*
 * Chat entry bound to the activity; its refresh() is empty, so refreshing changes nothing.
 */
package com.telbevex.carmodel.view;

final class TalkChatItem extends com.telbevex.carmodel.model.BaseItem
{
	final VoiceSearchActivity owner;

	TalkChatItem(VoiceSearchActivity paramVoiceSearchActivity)
	{
		this.owner = paramVoiceSearchActivity;
	}

	@Override
	public void refresh()
	{
	}
}
