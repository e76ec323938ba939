/*
 * Click handler that reports which view was clicked. It prints "argo=<id> click" to standard
 * output and shows the same text in a toast through the stored MemoActivity's application context.
 */
package com.telbevex.carmodel.view.memo;

import android.view.View;
import android.widget.Toast;

final class MemoDebugClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        System.out.println("argo=" + v.getId() + " click");
        Toast.makeText(memoActivity.getApplicationContext(),
                "argo=" + v.getId() + " click", 300).show();
    }

    final MemoActivity memoActivity;

    MemoDebugClickListener(MemoActivity memoactivity) {
        memoActivity = memoactivity;
    }

}
