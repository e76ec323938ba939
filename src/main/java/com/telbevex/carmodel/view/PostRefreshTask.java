/*
 * Runs on the layout's handler after LoadHistoryThread, refreshing the list first and then the
 * empty view.
 */
package com.telbevex.carmodel.view;

/**
 * Post refresh.
 *
 */
final class PostRefreshTask implements Runnable {

    final LoadHistoryThread loader;
    
    PostRefreshTask(LoadHistoryThread loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.layout.refreshList();
        loader.layout.updateEmptyView();
    }
    
}
