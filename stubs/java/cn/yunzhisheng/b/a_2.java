// Stand-in for the obfuscated Yunzhisheng ASR SDK's cn.yunzhisheng.b.a_2 (its recogniser; the SDK
// is not served by any registry).
package cn.yunzhisheng.b;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

/**
 * The cloud recogniser. Neither the vendor's service nor its engine is available here: a session
 * ends at once with nothing recorded and no result, and user data is not uploaded.
 */
public class a_2 {
	private static final String TAG = "YunzhishengStandIn";

	private b listener;

	public a_2(Context context, String appKey) {
	}

	/** Chooses the recognition domain; there is no engine to apply it to. */
	public static void a(String domain) {
		Log.d(TAG, "domain " + domain);
	}

	public void a(b listener) {
		this.listener = listener;
	}

	/** Starts a session, which ends at once: nothing recorded, no result. */
	public void a() {
		if (listener != null) {
			listener.a(new ArrayList<Object>());
			listener.h_();
		}
	}

	/** Stops recording; no session is ever running. */
	public void b() {
	}

	/** Cancels the session; no session is ever running. */
	public void c() {
	}

	/** An engine set-up step; there is no engine to set up. */
	public void g() {
	}

	/** An engine set-up step; there is no engine to set up. */
	public void i() {
	}

	/** Uploads user data (e.g. contact names) to the service, which is not available. */
	public void a(Map<?, ?> data) {
		Log.d(TAG, "user data not uploaded: no service");
	}
}
