/*
 * Mirrors one blacklist row's check box into the adapter's flag at that row's position and keeps
 * the activity's running count of checked rows in step, showing the action bar when the count
 * rises to one and hiding it when it drops to zero.
 */
package com.telbevex.carmodel.view;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.IntFlag;

final class BlackListCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    private final BlackListViewHolder holder;
    /**
     * Index into adapter.checkedItems, fixed when the listener is made, so a rebound row needs a
     * new listener to write to the right flag.
     */
    private final int position;
    final BlackListAdapter adapter;
    
    BlackListCheckListener(BlackListAdapter adapter, BlackListViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        if (isChecked) {
            holder.checkBox.setButtonDrawable(R.drawable.check_list_pressed);
            ((IntFlag) adapter.checkedItems.get(position)).checked = true;
            adapter.activity.checkNum++;
            // Only the step from zero to one shows the bar; checking two rows gives checkNum 1
            // then 2 and shows it once.
            if (adapter.activity.checkNum == 1) {
                adapter.activity.actionBar.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.check_list_normal);
            ((IntFlag) adapter.checkedItems.get(position)).checked = false;
            adapter.activity.checkNum--;
            // Unchecking the last checked row brings the count back to zero and hides the bar.
            if (adapter.activity.checkNum == 0) {
                adapter.activity.actionBar.setVisibility(View.GONE);
            }
        }
        Log.d("BlackListMainActivity", "checkNum = " + adapter.activity.checkNum);
    }

}
