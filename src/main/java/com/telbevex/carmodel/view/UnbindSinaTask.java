/*
 * WeiboSenderDelegate created by LogoutClickListener for the Sina binding; it only keeps the
 * listener that built it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

final class UnbindSinaTask extends WeiboSenderDelegate
{

    final LogoutClickListener listener;

    UnbindSinaTask(LogoutClickListener logoutclicklistener)
    {
    	listener = logoutclicklistener;
    }

}
