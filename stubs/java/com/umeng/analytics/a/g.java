// Stand-in for a class of the Umeng analytics SDK (com.umeng.analytics.a.g), which the stray
// SDK class com.umeng.analytics.a.d in the app's sources implements.
package com.umeng.analytics.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record that is read from and written to JSON.
 */
public interface g {
	void a(JSONObject json);

	void b(JSONObject json) throws JSONException;
}
