/*
 * Builds a login card with three unbound-account rows and adds it to the chat, after a spoken tip
 * line. Errors are reported to analytics and nothing else is shown.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.ArrayList;

final class LoginCardRunnable implements Runnable {

    final VoiceSearchActivity activity;

    LoginCardRunnable(VoiceSearchActivity voicesearchactivity) {
        activity = voicesearchactivity;
    }

    @Override
    public final void run() {
        try {
            String s;
            BaseItem baseitem;
            // Speaking is switched on before the tip is added, so the tip is voiced.
            VoiceApplication.getInstance().setShouldSpeak(true);
            s = activity.getString(R.string.unbind_tips);
            activity.addChatItemVoiceNotify("local", s);

            // The rows appear in this order: sina, telbevex, tencent.
            final int[] LLOGIN = {
                    R.string.unbind_sina_link, R.string.unbind_telbevex_binding,
                    R.string.unbind_tencent_link
            };
            // The card is a LoginChatItem whose refresh does nothing, so the card itself reacts to
            // no refresh.
            baseitem = new LoginChatItem(this);
            baseitem.tag = "login";
            baseitem.category = "login";
            // The card's startTime field carries the operation_scan label text.
            baseitem.startTime = activity.getResources().getString(R.string.operation_scan);
            baseitem.children = new ArrayList<>();
            MapItem mapitem;
            // One MapItem is created per string, in array order, each starting unselected with the
            // string as its subtitle.
            for (int login : LLOGIN) {
                mapitem = new MapItem();
                mapitem.selected = false;
                mapitem.subtitle = activity.getString(login);
                baseitem.children.add(mapitem);
            }

            // The card is kept in deleteChatItem before it is added to the chat.
            activity.deleteChatItem = baseitem;
            activity.addChatItemNotify(baseitem);

            return;
        } catch (Exception exception) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "VoiceSearchActivity"
                    , CommonUtil2.stackTraceToString(exception));
            return;
        }
    }
}
