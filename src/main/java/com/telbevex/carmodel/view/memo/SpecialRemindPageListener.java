/*
 * On each page selection, records the page as the current message and speaks it if speaking is
 * still on.
 */
package com.telbevex.carmodel.view.memo;

final class SpecialRemindPageListener implements PageSelectListener {
	final SpecialRemindDialogActivity activity;

	SpecialRemindPageListener(SpecialRemindDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int paramInt) {
		activity.currentIndex = paramInt;
		activity.playMessage(activity.memoType);
	}
}
