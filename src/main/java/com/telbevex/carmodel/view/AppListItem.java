/*
 * App-choice list entry tied to an OpenAppTask; its refresh is a no-op.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class AppListItem extends BaseItem {
	final OpenAppTask owner7;

	AppListItem(OpenAppTask parent) {
		owner7 = parent;
	}

	@Override
	public void refresh() {
	}
}
