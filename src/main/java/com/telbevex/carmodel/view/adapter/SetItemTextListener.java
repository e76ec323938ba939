/*
 * Stores text picked for a session's child as that child's subtitle. Text that
 * FileUtils.isNonEmptyString rejects is ignored, so the previous subtitle stays in place instead
 * of being cleared.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.FileUtils;
import com.telbevex.carmodel.view.IndexTextCallback;

final class SetItemTextListener implements IndexTextCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    SetItemTextListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IndexTextCallback
    public final void onPick(int index, String text) {
        if (FileUtils.isNonEmptyString(text)) {
            ((MapItem) this.session.children.get(index)).subtitle = text;
        }
    }
}
