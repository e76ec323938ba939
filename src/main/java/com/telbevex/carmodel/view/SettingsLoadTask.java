/*
 * Opens a voice recognition round from the player. It registers the activity's service callback on
 * the recognition dialog and plays the default sound. It then mutes other music, keeps the
 * returned index in pendingIndex, and shows the dialog.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.dialog.RecoDialogFactory;
import com.telbevex.carmodel.util.AudioPlayer;
import com.telbevex.carmodel.util.CommonUtil2;

final class SettingsLoadTask implements Runnable {
    final PlayMusicActivity activity;

    SettingsLoadTask(PlayMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The listener is set before showDialog, so events from this round reach the activity's
        // callback.
        RecoDialogFactory.getInstance(PlayMusicActivity.appContext).setUserListener(this.activity.serviceCallback);
        AudioPlayer.playDefault(PlayMusicActivity.appContext);
        this.activity.pendingIndex = CommonUtil2.muteOtherMusic(PlayMusicActivity.appContext);
        RecoDialogFactory.getInstance(PlayMusicActivity.appContext).showDialog(false);
    }
}
