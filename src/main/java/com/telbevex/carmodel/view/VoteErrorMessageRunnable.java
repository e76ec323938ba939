/*
 * Adds the already-voted message from AnswerVoteThread to the chat as a local voice message.
 */
package com.telbevex.carmodel.view;

final class VoteErrorMessageRunnable implements Runnable {

    private final String message;
    final AnswerVoteThread owner;

    VoteErrorMessageRunnable(AnswerVoteThread answervotethread, String s) {
        this.owner = answervotethread;
        this.message = s;
    }

    @Override
    public final void run() {
        owner.activity.addChatItemVoiceNotify("local", this.message);
    }
}
