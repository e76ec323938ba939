/*
 * Runnable whose run does nothing; it only keeps the ExtendedListView it was given.
 */
package com.telbevex.carmodel.view.memo;

final class ListViewNoOpRunnable implements Runnable {
    final ExtendedListView listView;

    ListViewNoOpRunnable(ExtendedListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {

    }
}
