/*
 * Launches the app named by a picked child's address field. The context is the VoiceApplication
 * instance, not the adapter's activity.
 */
package com.telbevex.carmodel.view.adapter;

import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.view.IntCallback;
import com.britezo.VoiceApplication;

final class OpenLinkListener implements IntCallback {
    final ChatAdapter owner;
    private final BaseItem session;

    OpenLinkListener(ChatAdapter owner, BaseItem session) {
        this.owner = owner;
        this.session = session;
    }

    @Override // com.telbevex.carmodel.view.IntCallback
    public final void onSelect(int index) {
        MapItem item = (MapItem) this.session.children.get(index);
        // A null child, or a child without an address, is skipped.
        if (item != null && item.address != null) {
            CommonUtil2.launchApp(VoiceApplication.getInstance(), item.address);
        }
    }
}
