/*
 * Adds the vote result text from AnswerVoteThread to the chat as a local voice message; the text
 * may be empty.
 */
package com.telbevex.carmodel.view;

final class VoteResultMessageRunnable implements Runnable {

    private final String message;
    final AnswerVoteThread owner;

    VoteResultMessageRunnable(AnswerVoteThread answervotethread, String s) {
        this.owner = answervotethread;
        this.message = s;
    }

    @Override
    public final void run() {
        owner.activity.addChatItemVoiceNotify("local", this.message);
    }
}
