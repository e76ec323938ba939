/*
 * Builds and adds the network picker chat entry. The entry is an "sns" item whose startTime
 * carries the choose-network prompt. Its children are one unselected MapItem per entry of the
 * activity's snsStringIds, each titled with that string. Errors go to analytics.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

final class SnsListLoader implements Runnable {
    final VoiceSearchActivity activity;

    SnsListLoader(VoiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            BaseItem snsListItem = new SnsListItem(this);
            snsListItem.tag = "sns";
            snsListItem.category = "sns";
            snsListItem.startTime = this.activity.getResources().getString(R.string.choose_your_share_sns);
            snsListItem.children = new ArrayList<>();
            // Children keep the order of snsStringIds, so the picker lists networks in that
            // array's order. An empty array gives an entry with no choices.
            int l = this.activity.snsStringIds.length;
            for (int i = 0; i < l; i++) {
                MapItem groupItem = new MapItem();
                groupItem.selected = false;
                groupItem.subtitle = this.activity.getString(this.activity.snsStringIds[i]);
                snsListItem.children.add(groupItem);
            }
            this.activity.addChatItemNotify(snsListItem);
        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil2.stackTraceToString(e));
        }
    }
}
