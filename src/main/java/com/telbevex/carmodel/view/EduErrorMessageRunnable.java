/*
 * Adds the generic bookmark-failure text to the chat as a local voice message after
 * BookAnswerThread catches an exception.
 */
package com.telbevex.carmodel.view;

final class EduErrorMessageRunnable implements Runnable {

    final BookAnswerThread thread;


    EduErrorMessageRunnable(BookAnswerThread bookanswerthread) {
        this.thread = bookanswerthread;
    }

    @Override
    public final void run() {
        thread.activity.addChatItemVoiceNotify("local",
                thread.activity.getString(R.string.excel_cai_fail));
    }
}
