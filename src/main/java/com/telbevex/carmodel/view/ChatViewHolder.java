/*
 * Groups two TextView references, a title and a subtitle, in one object.
 */
package com.telbevex.carmodel.view;

import android.widget.TextView;

final class ChatViewHolder {

    TextView subtitleView;
    TextView titleView;
}
