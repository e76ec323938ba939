/*
 * Runs on the main thread. It records the reply's command type on the responder, so the next
 * respond can use it, then passes the reply to the callback.
 */
package com.telbevex.carmodel.response;

import com.telbevex.carmodel.util.CommonUtil2;

final class PostResultRunnable implements Runnable {
    private final String result;
    final NetworkRequestThread thread;

    PostResultRunnable(NetworkRequestThread thread, String result) {
        this.thread = thread;
        this.result = result;
    }

    @Override
    public void run() {
        thread.owner.pendingType = CommonUtil2.getCommandType(result);
        thread.owner.listener.onErrorMessage(result);
    }

}
