// Stand-in for the Baidu Location SDK's BDNotifyListener: the base of a "near this place" reminder.
package com.baidu.location;

public abstract class BDNotifyListener {
	public BDNotifyListener() {
	}

	/** @param distance distance to the reminder's place, in metres */
	public abstract void onNotify(BDLocation location, float distance);
}
