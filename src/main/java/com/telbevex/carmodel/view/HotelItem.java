/*
 * Echo item for a hotel query. Its refresh removes it from the activity's adapter and resends its
 * id, the recognized text, as a text command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.common.AppConstants;

final class HotelItem extends BaseItem {
	final HotelSearchTask owner5;

	HotelItem(HotelSearchTask parent) {
		owner5 = parent;
	}

	@Override
	public void refresh() {
		removeFromAdapter(owner5.activity.adapter);
		owner5.activity.sendTextCommand(this.id, AppConstants.TEXT_COMMAND_TYPE);
	}
}
