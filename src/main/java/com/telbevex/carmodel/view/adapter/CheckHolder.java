package com.telbevex.carmodel.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one CheckableListAdapter row; a field stays null when the row has no such view.
 */
final class CheckHolder {
    TextView textView;
    ImageView imageView;
    ImageView backgroundView;
    CheckBox checkBox;
}
