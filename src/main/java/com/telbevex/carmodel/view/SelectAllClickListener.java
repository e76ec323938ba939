/*
 * Flips every row's selection flag on or off, with firstLoad telling which way. The title switches
 * between select-all and unselect-all, and the list is redrawn.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.IntFlag;

/**
 * Listener for select all check box.
 *
 */
final class SelectAllClickListener implements View.OnClickListener {
    
    final ContentListActivity activity;
    
    SelectAllClickListener(ContentListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Does nothing until the handler has shown the list and set the adapter.
        if (activity.listAdapter == null) return;
        // firstLoad true means this click selects all and sets it to false; the next click clears
        // all and sets it back.
        if (activity.firstLoad) {
            int size = activity.listAdapter.selections.size();
            activity.firstLoad = false;
            activity.titleView.setText(R.string.un_select_all);
            for (int i = 0; i < size; i++) {
                ((IntFlag) activity.listAdapter.selections.get(i)).checked = true;
            }
        } else {
            int size = activity.listAdapter.selections.size();
            activity.firstLoad = true;
            activity.titleView.setText(R.string.select_all);
            for (int i = 0; i < size; i++) {
                ((IntFlag) activity.listAdapter.selections.get(i)).checked = false;
            }
        }
        
        // Redraws the rows so getView picks drawables from the updated flags.
        activity.listAdapter.notifyDataSetChanged();
    }

}
