/*
 * Runs one second after a successful vote: shows the congratulation view and, for a down vote,
 * follows up by sending the answer's phone field as a text command.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.BaseItem;

final class VoteSuccessRunnable implements Runnable {

    final AnswerVoteThread owner;

    private final int msg;
    private final BaseItem answerItem10;


    VoteSuccessRunnable(AnswerVoteThread answervotethread, int action, BaseItem item) {
        this.owner = answervotethread;
        this.msg = action;
        this.answerItem10 = item;
    }

    @Override
    public final void run() {
        owner.activity.addCongratulationView(false);

        // msg holds the vote type, so only 0 (down) sends the follow-up command; an up vote only
        // shows the congratulation.
        if (msg == 0) {
            owner.activity.sendTextCommand(answerItem10.phone, AppConstants.TEXT_COMMAND_TYPE);
        }
    }
}
