/*
 * Adds the given text as a "local" notice through addChatItemVoiceNotify in the owning music
 * command's activity. It is posted when the full local list turns out empty.
 */
package com.telbevex.carmodel.view;

final class NotifyMusicNotFoundRunnable implements Runnable {
    private final String text;
    final MusicCommandRunnable owner;

    NotifyMusicNotFoundRunnable(MusicCommandRunnable owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        this.owner.activity.addChatItemVoiceNotify("local", this.text);
    }
}
