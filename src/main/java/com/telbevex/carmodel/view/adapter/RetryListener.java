/*
 * Routes a pick from a session's children to the adapter's navigateTo. It passes null first, then
 * the session, the fixed value 1 and the chosen index; no checks are made here.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.view.IntCallback;

final class RetryListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    RetryListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        this.owner.navigateTo(null, this.session, 1, index);
    }
}
