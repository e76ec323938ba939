package com.telbevex.carmodel.view;

/**
 * Hands the reply to the online result list, replacing the list, on the main thread.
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
        owner.activity.getLyrics(query, false);
    }
}
