package com.telbevex.carmodel.view.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevex.carmodel.model.CodeName;

/**
 * Contacts to pick from, as loaded by ContactManager2, which keeps the name in code and the number
 * in name: the name is shown over the number.
 */
public final class ContactListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List contacts;

    public ContactListAdapter(List contacts, Context context) {
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        CodeName contact = (CodeName) contacts.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(contact.code);
        ((TextView) row.findViewById(android.R.id.text2)).setText(contact.name);
        return row;
    }
}
