/*
 * Adds the bookmark result text from BookAnswerThread to the chat as a local voice message.
 */
package com.telbevex.carmodel.view;

final class ShowEduMessageRunnable implements Runnable {

    private final String message;
    final BookAnswerThread thread;

    ShowEduMessageRunnable(BookAnswerThread bookanswerthread, String s) {
        this.thread = bookanswerthread;
        this.message = s;
    }

    @Override
    public final void run() {
        thread.activity.addChatItemVoiceNotify("local", this.message);
    }
}
