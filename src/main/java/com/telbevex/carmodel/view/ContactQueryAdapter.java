/*
 * Supplies one list row per phone number of ShowQueryContactLayout's current query and reuses row
 * views through ContactViewHolder tags. Each bound row gets fresh listeners: the call image sends
 * the contact info message and the sms image places a call.
 */
package com.telbevex.carmodel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevex.carmodel.R;

/**
 * Adapter for the numbers of a queried contact.
 */
final class ContactQueryAdapter extends BaseAdapter
  {
    final ShowQueryContactLayout layout;
    
    ContactQueryAdapter(ShowQueryContactLayout layout) {
      this.layout = layout;
    }
    public final int getCount()
    {
      // A null query yields an empty list, so getView is only asked for positions inside
      // getNumbers().
      return this.layout.query == null ? 0 : this.layout.query.getNumbers().size();
    }

    public final Object getItem(final int position)
    {
      return null;
    }

    public final long getItemId(final int position)
    {
      return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
      ContactViewHolder holder;
      View view= null;
      // A recycled convertView already carries its holder as its tag, so only new rows are
      // inflated and searched with findViewById.
      if (convertView == null)
      {
        view = this.layout.inflater.inflate(R.layout.contact_query_item, null);
        holder = new ContactViewHolder(this.layout);
        holder.nameView = (TextView) view.findViewById(R.id.name_text_view);
        holder.callButton = (ImageView) view.findViewById(R.id.call_image);
        holder.smsButton = (ImageView) view.findViewById(R.id.sms_image);
        view.setTag(holder);
      }
      else
      {
        holder = (ContactViewHolder) convertView.getTag();
        view = convertView;
      }
      if (this.layout.query != null && this.layout.query.getNumbers().size() > 0)
      {
        holder.nameView.setText(this.layout.query.getNumbers().get(position));
        // Listeners are recreated on every bind, so a recycled row never keeps the position of the
        // row it showed before.
        holder.callButton.setOnClickListener(new ContactInfoClickListener(this, position));
        holder.smsButton.setOnClickListener(new ContactCallClickListener(this, position));
        
      }
      return view;
    }
  }
