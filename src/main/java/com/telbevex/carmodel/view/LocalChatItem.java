/*
 * Hidden phone-number chat entry created by VoiceResultRunnable; its refresh() does nothing.
 */
package com.telbevex.carmodel.view;

final class LocalChatItem extends com.telbevex.carmodel.model.BaseItem
{
	final VoiceResultRunnable owner;

	LocalChatItem(VoiceResultRunnable paramVoiceResultRunnable)
	{
		this.owner = paramVoiceResultRunnable;
	}

	@Override
	public void refresh()
	{
	}
}
