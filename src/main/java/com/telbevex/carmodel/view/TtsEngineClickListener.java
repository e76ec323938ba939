/*
 * Handles a pick in DetailSettingsActivity's speech engine list. Each choice is saved under
 * ttsEngineKey and applied through applyTtsEngine, but only when it differs from selectedIndex.
 * Choices 1 and 2 need the synthesis proxy and fall back to engine 0 without it, and choices 1 and
 * 4 open an EngineDownloadDialog when their package is missing. Unless a branch returns early, the
 * dialog is cancelled at the end.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telbevex.carmodel.tts.TextToSpeechUtils;
import com.telbevex.carmodel.tts.TtsConstants;
import com.britezo.VoiceApplication;

final class TtsEngineClickListener implements DialogInterface.OnClickListener {

    final DetailSettingsActivity activity;

    private final int selectedIndex;

    TtsEngineClickListener(DetailSettingsActivity activity, int itemIndex) {
        this.activity = activity;
        this.selectedIndex = itemIndex;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int which) {
        switch (which) {
        case 0:
            // Picking the current engine skips saving and only cancels at the end.
            if (this.selectedIndex != which) {
                this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, which).commit();
                DetailSettingsActivity.applyTtsEngine(this.activity, which);
                paramDialogInterface.cancel();
                return;
            }
            break;
        case 3:
            if (this.selectedIndex != which) {
                this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, which).commit();
                DetailSettingsActivity.applyTtsEngine(this.activity, which);
                if (paramDialogInterface != null) {
                    paramDialogInterface.cancel();
                }
            }
            break;
        case 2:
            // Without the synthesis proxy, engine 0 is saved and applied in place of 2.
            if (!TextToSpeechUtils.isSynthProxyAvailable(VoiceApplication.getInstance())) {
                this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, 0).commit();
                DetailSettingsActivity.applyTtsEngine(this.activity, 0);
                paramDialogInterface.cancel();
                return;
            }

            if (this.selectedIndex != which) {
                this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, which).commit();
                DetailSettingsActivity.applyTtsEngine(this.activity, which);
            }
            try {
                Intent intent = new Intent();
                // Opens the system text-to-speech settings screen; if that screen cannot start, a
                // toast appears and the list is left open.
                intent.setClassName("com.android.settings", "com.android.settings.TextToSpeechSettings");
                this.activity.startActivity(intent);
                break;
            }
            catch (Exception ex) {
                Toast.makeText(VoiceApplication.getInstance(), this.activity.getString(R.string.no_such_method),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        case 1:
            if (TextToSpeechUtils.isSynthProxyAvailable(VoiceApplication.getInstance())) {
                // The engine counts as present only when the com.samsung.SMT package is found;
                // picking the current engine again returns without cancelling.
                if (TextToSpeechUtils.isTtsEnginePackage(VoiceApplication.getInstance(), "com.samsung.SMT")) {
                    if (this.selectedIndex != which) {
                        this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, which).commit();
                        DetailSettingsActivity.applyTtsEngine(this.activity, which);
                        paramDialogInterface.cancel();
                    }
                    return;
                }
                else {
                    // Shows the download dialog set up for id 1, and the list is cancelled below.
                    EngineDownloadDialog dialog = new EngineDownloadDialog(this.activity);
                    dialog.configureEngine(which);
                    dialog.show();
                }
            } else {
                this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, 0).commit();
                DetailSettingsActivity.applyTtsEngine(this.activity, 0);
                paramDialogInterface.cancel();
                return;
            }
            break;
        case 4:
            // Engine 4 needs the com.quararex.tts.service package installed; otherwise the
            // download dialog is shown for id 4.
            if (TextToSpeechUtils.isPackageInstalled(VoiceApplication.getInstance(), "com.quararex.tts.service")) {
                if(this.selectedIndex != which) {
                    this.activity.prefs.edit().putInt(TtsConstants.ttsEngineKey, which).commit();
                    DetailSettingsActivity.applyTtsEngine(this.activity, which);
                }
                paramDialogInterface.cancel();
                return;
            } else {
                EngineDownloadDialog dialog = new EngineDownloadDialog(this.activity);
                dialog.configureEngine(which);
                dialog.show();
            }
            break;
        default:
            break;
        }
        paramDialogInterface.cancel();
    }
}
