// Stand-in for the obfuscated Yunzhisheng ASR SDK's cn.yunzhisheng.b.b (its listener; the SDK is
// not served by any registry).
package cn.yunzhisheng.b;

import java.util.List;

/**
 * Receives the events of a recognition session.
 */
public interface b {
	/** Recognition started. */
	void a();

	/** Input volume. */
	void a(int volume);

	/** A partial result, or the last one when isLast is set. */
	void a(String result, boolean isLast);

	/** Recording stopped; the list holds what was recorded. */
	void a(List<?> recorded);

	/** No speech before the voice-activity timeout. */
	void b();

	/** The user data was uploaded. */
	void d();

	/** The session ended. */
	void h_();
}
