/*
 * WeiboSenderDelegate created by LogoutClickListener for the Renren binding; it only keeps the
 * listener that built it.
 */
package com.telbevex.carmodel.view;

import com.telbevex.carmodel.weibo.WeiboSenderDelegate;

final class UnbindRenrenTask extends WeiboSenderDelegate {
         final LogoutClickListener listener;

         UnbindRenrenTask(LogoutClickListener logoutclicklistener)
         {
                 this.listener = logoutclicklistener;
         }
}
