/*
 * Shows the congratulation view in the chat after a successful bookmark, with false passed to
 * addCongratulationView.
 */
package com.telbevex.carmodel.view;

final class ShowCongratulationRunnable implements Runnable {

    final BookAnswerThread thread;


    ShowCongratulationRunnable(BookAnswerThread bookanswerthread) {
        this.thread = bookanswerthread;
    }

    @Override
    public final void run() {
        thread.activity.addCongratulationView(false);
    }
}
