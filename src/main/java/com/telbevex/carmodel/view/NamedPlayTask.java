package com.telbevex.carmodel.view;

/**
 * Hands the reply to the online result list, replacing the list, when no local title matches.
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
        owner.activity.getLyrics(query, false);
    }
}
