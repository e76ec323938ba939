/*
 * Places a phone call through the CallMgr singleton, using the layout's context, to the number at
 * this row's position in the queried contact's number list.
 */
package com.telbevex.carmodel.view;

import android.view.View;

import com.telbevex.carmodel.util.CallMgr;

final class ContactCallClickListener implements View.OnClickListener {
  final ContactQueryAdapter adapter;
  
      private final int position;
      
      ContactCallClickListener(ContactQueryAdapter contactAdapter, int position) {
        this.adapter = contactAdapter;
        this.position = position;
      }

      public final void onClick(final View v)
      {
        CallMgr.getInstance().makeCall(this.adapter.layout.context, this.adapter.layout.query.getNumbers().get(this.position));
      }
    }
