/*
 * Item click listener that ContactListHandler sets when the list is shown; clicks on a row are
 * ignored.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * No-op listener for list item.
 *
 */
final class NoopItemClickListener implements AdapterView.OnItemClickListener {
    
    final ContactListHandler handler;

    NoopItemClickListener(ContactListHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        
    }

}
