/*
 * WeiboSenderDelegate created by LogoutClickListener for the Tencent binding; it only keeps the
 * listener that built it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

final class UnbindTencentTask extends WeiboSenderDelegate {

    final LogoutClickListener listener;

    UnbindTencentTask(LogoutClickListener logoutclicklistener)
    {
    	listener = logoutclicklistener;
    }
}
