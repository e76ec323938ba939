/*
 * Echo item for an open or close request. Its refresh removes it from the activity's adapter and
 * resends its id, the recognized text, as a text command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.common.AppConstants;

final class OpenAppItem extends BaseItem {
	final OpenAppTask owner6;

	OpenAppItem(OpenAppTask parent) {
		owner6 = parent;
	}

	@Override
	public void refresh() {
		removeFromAdapter(owner6.activity.adapter);
		owner6.activity.sendTextCommand(this.id, AppConstants.TEXT_COMMAND_TYPE);
	}
}
