/*
 * Handles a pick in the single-choice dialog that ChoiceDialogManager builds. A changed index is
 * saved to preferences and its label is written into the row view. The manager's one-shot callback
 * then runs and is cleared, and the dialog closes.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

final class ChoiceClickListener implements DialogInterface.OnClickListener {
    
    final ChoiceDialogManager manager;
    /**
     * Index selected when the dialog opened; showChoiceDialog passes 1000 when there is no pref
     * key, so any real pick counts as a change.
     */
    private final int savedIndex;
    private final String prefKey;
    private final View itemView;
    private final String[] items;
    
    ChoiceClickListener(ChoiceDialogManager manager, int savedIndex, String prefKey,
            View itemView, String[] items) {
        this.manager = manager;
        this.savedIndex = savedIndex;
        this.prefKey = prefKey;
        this.itemView = itemView;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 选中项未变化时不更新配置
        if (savedIndex != which) {
            // 更新当前对话框相关配置
            if (prefKey != null) {
                manager.preferences.edit().putInt(prefKey, which).commit();
            }
            // 更新对话框内容
            if (itemView != null) {
                // By findDialogViews' order, views[1] is the view found by R.id.string_of_engine.
                View[] views = ChoiceDialogManager.findDialogViews(itemView);
                if (views != null && views.length > 0) {
                    // A which at or past items.length leaves the text unchanged rather than
                    // indexing out of range.
                    if (items.length > 0 && which < items.length) {
                        ((TextView) views[1]).setText(items[which]);
                    }
                }
            }
        }
        
        // 回调注册函数
        if (manager.callback != null) {
            // Runs even when the pick equals the saved index.
            manager.callback.select(which);
        }
        // The manager is a shared singleton, so a callback left here would fire for the next
        // dialog too.
        manager.callback = null;    // clear callback once done.
        dialog.cancel();
    }

}
