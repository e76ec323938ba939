// Stand-in for a class of the Umeng analytics SDK (com.umeng.analytics.a.n), the base class of the
// stray SDK class com.umeng.analytics.a.d in the app's sources.
package com.umeng.analytics.a;

/**
 * A dated record: g_3 is its date and h its time.
 */
public abstract class n {
	public String g_3;
	public String h;

	/** A record is complete once it has its date and time. */
	public boolean a() {
		return g_3 != null && h != null;
	}
}
