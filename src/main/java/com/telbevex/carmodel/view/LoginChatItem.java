/*
 * Chat item for the login card built by LoginCardRunnable; its refresh does nothing.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.model.BaseItem;

final class LoginChatItem extends BaseItem {

    final LoginCardRunnable owner11;

    LoginChatItem(LoginCardRunnable logincardrunnable) {
        super();
        this.owner11 = logincardrunnable;
    }

    @Override
    public final void refresh() {
    }
}
