package com.telbevex.carmodel.view.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.model.PlaceItem;
import com.telbevex.carmodel.view.memo.PageSelectListener;

/**
 * Pages of the special reminder dialog, one per PlaceItem: its icon (index), the time (name), the
 * kind of reminder (uid) and the message (city). Each selected page is reported to the listener,
 * which speaks it.
 */
public final class RemindPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final Context context;
    private final PageSelectListener listener;
    private List items = new ArrayList();

    public RemindPagerAdapter(Context context, Handler handler, PageSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A null list shows no pages. */
    public final void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PlaceItem item = (PlaceItem) items.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        if (item.getIndex() != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.getIndex());
            page.addView(icon);
        }
        addText(page, item.getName());
        addText(page, item.getUid());
        addText(page, item.getCity());
        container.addView(page);
        return page;
    }

    private void addText(LinearLayout page, String text) {
        if (text != null) {
            TextView view = new TextView(context);
            view.setText(text);
            page.addView(view);
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
