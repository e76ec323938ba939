/*
 * Caches a contact row's name text and two action images, so that ContactQueryAdapter skips
 * findViewById when it recycles a row view.
 */
package com.telbevex.carmodel.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a contact number row.
 */
final class ContactViewHolder{
    public TextView nameView;
    public ImageView callButton;
    public ImageView smsButton;
    
    final ShowQueryContactLayout layout;

    ContactViewHolder(ShowQueryContactLayout layout) {
      this.layout = layout;
    }
  }
