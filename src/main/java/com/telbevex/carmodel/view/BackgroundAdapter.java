package com.telbevex.carmodel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.FileUtils;

/**
 * Grid of the background choices, one cell for each entry of AppConstants.iconIds; the item id is
 * the position.
 */
final class BackgroundAdapter extends BaseAdapter {

    final BgActivity2 activity;
    private LayoutInflater inflater;

    public BackgroundAdapter(BgActivity2 activity) {

        this.activity = activity;
        inflater = (LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {

        return AppConstants.iconIds.length;
    }

    @Override
    public final Object getItem(int position) {

        return AppConstants.iconIds[position];
    }

    @Override
    public final long getItemId(int position) {

        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup) {

        ViewHolder2 viewholder;
        // New cells are sized to the activity's columnWidth as a square, and recycled cells reuse their
        // holder from the tag.
        if (view == null) {

            view = (FrameLayout) inflater.inflate(R.layout.layout_bg, null);
            viewholder = new ViewHolder2(activity, (byte) 0);
            viewholder.image = (ImageView) view.findViewById(R.id.ImageView);
            android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(activity.columnWidth, activity.columnWidth);
            viewholder.image.setLayoutParams(layoutparams);
            viewholder.layout = (LinearLayout) view.findViewById(R.id.linearlayout);
            view.setTag(viewholder);

        } else {

            viewholder = (ViewHolder2) view.getTag();
        }

        viewholder.image.setBackgroundResource(AppConstants.iconIds[position]);
        String bg = activity.prefs.getString("bg", null);
        // The "bg" preference holds the chosen position as text. A matching cell shows its marker
        // layout, while a value that is not a number is only logged. Every cell hides its marker
        // first, so a reused cell does not keep one.
        viewholder.layout.setVisibility(View.GONE);
        if (FileUtils.isNonEmptyString(bg)) {
            try {
                int pos = Integer.parseInt(bg);
                if (pos == position) {
                    viewholder.layout.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return view;
    }
}
