/*
 * Main-thread Runnable that hands the voice reply to the player activity's getLyrics with the flag
 * set to true. VoiceResultParser posts it when a singer has no local tracks.
 */
package com.telbevex.carmodel.view;

final class ForcedPlayTask implements Runnable {
    final VoiceResultParser owner;
    private final String query;

    ForcedPlayTask(VoiceResultParser owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run() {
        owner.activity.getLyrics(query, true);
    }
}
