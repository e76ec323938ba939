/*
 * Chooses which Recognizer to use. Without a network it returns OfflineRecognizer, and if the
 * app's recognition type is not 0 it first releases the offline engine and sets the type to 0.
 * With a network, getBtState being true selects IflyRecognizer. Otherwise the saved engine
 * preference decides: 1 selects IflyRecognizer, 0 YunzhishengRecognizer and 2 HciCloudRecognizer.
 */
package com.telbevex.carmodel.recognition;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.britezo.VoiceApplication;

public final class RecognizerSelector {
    private static RecognizerSelector instance = null;
    private static Object lock = new Object();
    private SharedPreferences preferences = null;

    private RecognizerSelector() {
    }

    public static RecognizerSelector getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecognizerSelector();
                }
            }
        }
        return instance;
    }

    public static Recognizer obtainRecognizer(Context context) {
        return OfflineRecognizer.getInstance(context);
    }

    public final Recognizer selectRecognizer(Context context) {
        Recognizer recognizer = null;
        if (this.preferences == null) {
            // Preferences are loaded once and cached; mode 0 is Context.MODE_PRIVATE.
            this.preferences = context.getSharedPreferences(AppConstants.settingsKey, 0);
        }
        // Defaults to 0 when unset, so with a network and getBtState false an unset preference
        // selects YunzhishengRecognizer.
        int i = this.preferences.getInt(AppConstants.newVoiceRecogEngineKey, 0);
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            recognizer = OfflineRecognizer.getInstance(context);
            if (VoiceApplication.getInstance().getRECO_TYEP() != 0) {
                OfflineRecognizer.getInstance(context).releaseEngine();
                VoiceApplication.getInstance().setRECO_TYEP(0);
            }
        } else if (VoiceApplication.getInstance().getBtState()) {
            recognizer = IflyRecognizer.getInstance(context);
        } else if (i == 1) {
            recognizer = IflyRecognizer.getInstance(context);
        } else if (i == 0) {
            recognizer = YunzhishengRecognizer.getInstance(context);
        } else if (i == 2) {
            recognizer = HciCloudRecognizer.getInstance(context);
        }
        // Null for any other preference value, for example 3.
        return recognizer;
    }
}
