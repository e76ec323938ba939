/*
 * Updates the recommended list screen from message codes. Codes 0, 2 and 3 refresh the empty
 * state, and code 1 shows a toast. Codes 2 and 3 also set the empty view's text.
 */
package com.telbevex.carmodel.view;

import android.os.Handler;
import android.os.Message;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.ToastUtil;

final class RecommendedHandler extends Handler {
    final RecommendedActivity activity;

    RecommendedHandler(RecommendedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message arg3) {
        switch(arg3.what) {
            case 0: {
                this.activity.refreshEmptyState();
                break;
            }
            case 1: {
                ToastUtil.showToast(this.activity.context, 2131493698);
                break;
            }
            case 2: {
                this.activity.refreshEmptyState();
                // Text is set only when the adapter holds no items. The network check chooses
                // between two strings.
                if(this.activity.adapter.getCount() == 0) {
                    if(CommonUtil2.checkNetwork(this.activity.context)) {
                        this.activity.emptyView.setText(2131493253);
                    } else {
                        this.activity.emptyView.setText(2131493251);
                    }
                }

                break;
            }
            case 3: {
                this.activity.refreshEmptyState();
                this.activity.emptyView.setText(2131493252);
                break;
            }
        }

        // The base handler runs after the switch for every code, unknown ones included.
        super.handleMessage(arg3);
    }
}
