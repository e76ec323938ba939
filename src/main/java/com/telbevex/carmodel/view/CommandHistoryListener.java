/*
 * Pull-to-refresh callback for the command history list. Both refresh and load-more only end the
 * list's refresh state and load nothing new.
 */
package com.telbevex.carmodel.view;

/**
 * Refresh callback for the command history list.
 *
 */
final class CommandHistoryListener implements RefreshCallback {
    
    final CommandHistoryLayout layout;
    
    CommandHistoryListener(CommandHistoryLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        layout.historyList.finishRefresh();
    }

    @Override
    public final void onLoadMore() {
        layout.historyList.finishRefresh();
    }

}
