package com.telbevex.carmodel.view;

/**
 * Runs access$2100 with the JSON and false on the main thread.
 */
final class SearchPlayTask implements Runnable {
    final VoiceResultParser owner;
    private final String query;

    SearchPlayTask(VoiceResultParser owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run() {
        PlayMusicActivity.access$2100(owner.activity, query, false);
    }
}
