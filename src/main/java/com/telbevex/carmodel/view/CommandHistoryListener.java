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
        layout.refreshView.finishRefresh();
    }

    @Override
    public final void onLoadMore() {
        layout.refreshView.finishRefresh();
    }

}
