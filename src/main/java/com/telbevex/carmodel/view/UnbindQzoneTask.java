/*
 * WeiboSenderDelegate created by LogoutClickListener for the Qzone binding; it only keeps the
 * listener that built it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

final class UnbindQzoneTask extends WeiboSenderDelegate {

    final LogoutClickListener listener;

    UnbindQzoneTask(LogoutClickListener logoutclicklistener)
    {
    	listener = logoutclicklistener;
    }
}
