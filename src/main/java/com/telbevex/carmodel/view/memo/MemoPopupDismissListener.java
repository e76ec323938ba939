/*
 * When the popup closes, this turns the activity's toggle image back from -315 degrees to 0 over
 * 300 ms. It then has the activity reset the toggle.
 */
package com.telbevex.carmodel.view.memo;

import android.widget.PopupWindow;

final class MemoPopupDismissListener implements
        PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {
        // Does nothing when there is no toggle image.
        if (memoActivity.toggleImage != null) {
            memoActivity.toggleImage.startAnimation(AnimationHelper
                    .createRotateAnimation(-315F, 0.0F,
                            300));
            memoActivity.initToggle();
        }
    }

    final MemoActivity memoActivity;

    MemoPopupDismissListener(MemoActivity memoactivity) {
        memoActivity = memoactivity;
    }

}
