package com.telbevex.carmodel.view;

/**
 * Runs access$2100 with false when no local title matches.
 */
final class NamedPlayTask implements Runnable {
    final VoiceResultParser owner;
    private final String query;

    NamedPlayTask(VoiceResultParser owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run() {
        PlayMusicActivity.access$2100(owner.activity, query, false);
    }
}
