/*
 * Choice handler for a voice list in SettingsActivity. Indexes 0 to 2 set engineTypeKey to 1, save
 * the index under lingyunSelectedKey and reset SinceVoicePlayer, unless an offline engine download
 * is running or checkEngine returns true; any other index sets engineTypeKey to 0 and saves it
 * under iflytekSelectedKey.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.tts.SinceVoicePlayer;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.util.EngineManager;
import com.britezo.VoiceApplication;

final class CharacterChoiceListener implements DialogInterface.OnClickListener {
	final SettingsActivity activity;

	CharacterChoiceListener(SettingsActivity settingsactivity) {
		activity = settingsactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		switch (i) {
		case 0:
		case 1:
		case 2:
			// During an offline download only a toast shows: nothing is saved and the dialog is
			// not cancelled.
			if (VoiceApplication.getInstance().isDownloadingOfflineEngine())
			{
				Toast.makeText(activity,
						2131493242, 0).show();
				break;
			}
			// Index 0 with EngineManager not ready is saved directly, without calling checkEngine.
			if (i == 0 && !EngineManager.getInstance().isReady(activity))
			{
				activity.prefs.edit().putInt(TtsConstants.engineTypeKey, 1).commit();
				activity.updateVoiceSummary(i);
				activity.prefs.edit().putInt(AppConstants.lingyunSelectedKey, i).commit();
				SinceVoicePlayer.getInstance(activity).resetPlayer();
				dialoginterface.cancel();
				break;
			}
			// When checkEngine returns true the choice is only parked under
			// lingyunDownloadSelectedKey; engineTypeKey and the summary stay unchanged.
			if (EngineManager.getInstance().checkEngine(activity, activity.progressHandler))
			{
				activity.prefs.edit().putInt(AppConstants.lingyunDownloadSelectedKey, i).commit();
				dialoginterface.cancel();
				break;
			}
			activity.prefs.edit().putInt(TtsConstants.engineTypeKey, 1).commit();
			activity.updateVoiceSummary(i);
			activity.prefs.edit().putInt(AppConstants.lingyunSelectedKey, i).commit();
			Log.d("jdoe----->", "\u64AD\u653E\u4EBA\u7269\u9009\u62E9    " + i);
			SinceVoicePlayer.getInstance(activity).resetPlayer();
			dialoginterface.cancel();
			break;
		default:
			activity.prefs.edit().putInt(TtsConstants.engineTypeKey, 0).commit();
			activity.prefs.edit().putInt(AppConstants.iflytekSelectedKey, i).commit();
			activity.updateVoiceSummary(i);
			dialoginterface.cancel();
			break;
		}
	}
}
