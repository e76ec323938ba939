// Stand-in for android.tts.SynthProxy, the hidden native text-to-speech proxy of old Android
// platforms (absent from android-all 15).
package android.tts;

import android.util.Log;

/**
 * The native synthesiser. Its native engine is not available here, so nothing is spoken.
 */
public class SynthProxy {
	private static final String TAG = "SynthProxy";

	public SynthProxy(String nativeSoLib, String engineConfig) {
		Log.w(TAG, "no native engine: " + nativeSoLib);
	}

	public void setLanguage(String language, String country, String variant) {
	}

	public void speak(String text, int streamType) {
		Log.d(TAG, "not spoken: " + text);
	}

	public void stop() {
	}

	public void stopSync() {
	}

	public void shutdown() {
	}
}
