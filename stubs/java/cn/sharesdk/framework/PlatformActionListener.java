// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (not served by any registry).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Receives the result of a platform action; the action codes are Platform's.
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
