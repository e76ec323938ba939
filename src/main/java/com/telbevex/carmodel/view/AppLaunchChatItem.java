/*
 * Chat entry for an app-launch echo. Refreshing it removes the entry from the activity's adapter
 * and resends its id, which holds the recognized text, as a command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;

final class AppLaunchChatItem extends com.telbevex.carmodel.model.BaseItem
{
	final AppLaunchHandler owner;

	AppLaunchChatItem(AppLaunchHandler paramAppLaunchHandler)
	{
		this.owner = paramAppLaunchHandler;
	}

	@Override
	public void refresh()
	{
		removeFromAdapter(this.owner.activity.adapter);
		this.owner.activity.sendTextCommand(this.id, AppConstants.commandKey);
	}
}
