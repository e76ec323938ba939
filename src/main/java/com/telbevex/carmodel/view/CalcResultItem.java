/*
 * Chat entry for a calculation echo. Refreshing it removes the entry from the activity's adapter
 * and resends its id, the recognized text, as a command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class CalcResultItem extends BaseItem
{
	final CalcCommandHandler owner;

	CalcResultItem(CalcCommandHandler paramCalcCommandHandler)
	{
		this.owner = paramCalcCommandHandler;
	}

	@Override
	public void refresh()
	{
		removeFromAdapter(this.owner.activity.adapter);
		this.owner.activity.sendTextCommand(this.id, AppConstants.commandKey);
	}
}
