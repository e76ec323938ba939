package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.ToastUtil;

/**
 * Main-thread Runnable for the case of no local music. It toasts the given text, dismisses the
 * activity's loading dialog and makes the music list visible.
 */
final class ShowNoResultTask2 implements Runnable {
    final VoiceResultParser owner;
    private final String message;

    ShowNoResultTask2(VoiceResultParser owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtil.showToast(owner.activity, message);
        owner.activity.loadingDialog.dismiss();
        PlayMusicActivity.musicListLayout.setVisibility(View.VISIBLE);
    }
}
