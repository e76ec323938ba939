/*
 * Runnable that calls the adapter's showGuideOnce when run, so that call can be posted or delayed
 * on a handler.
 */
package com.telbevex.carmodel.view.adapter;

final class UpdateRunnable implements Runnable {
    final ChatAdapter owner;

    UpdateRunnable(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.showGuideOnce();
    }
}
