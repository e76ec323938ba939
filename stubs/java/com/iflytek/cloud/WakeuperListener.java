// Stand-in for the iFlytek MSC SDK's WakeuperListener: the events of a wake-word session.
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {
	void onBeginOfSpeech();

	void onResult(WakeuperResult result);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
