/*
 * Handles an empty vote reply: lowers the ding-or-cai flag and adds the given text to the chat.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;

final class VoteFailureRunnable implements Runnable {

    private final String message;
    final AnswerVoteThread owner;


    VoteFailureRunnable(AnswerVoteThread answervotethread, String s) {
        this.owner = answervotethread;
        this.message = s;
    }

    @Override
    public final void run() {
        // The flag is cleared on the UI thread before the message is shown.
        VoiceApplication.getInstance().setExcelDingOrCai(false);
        owner.activity.addChatItemVoiceNotify("local", this.message);
    }
}
