/*
 * Click handler that passes every click to the activity's toggleMenu, whatever view was clicked.
 */
package com.telbevex.carmodel.view.memo;

import android.view.View;

final class MemoReloadClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        memoActivity.toggleMenu();
    }

    final MemoActivity memoActivity;

    MemoReloadClickListener(MemoActivity memoactivity) {
        memoActivity = memoactivity;
    }

}
