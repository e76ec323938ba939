/*
 * Pager adapter over a fixed list of prebuilt page views. Each position's view is added to the
 * container and is returned as its own key, so isViewFromObject is a plain identity check.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class PlayerPagerAdapter extends PagerAdapter {
    final PlayMusicActivity activity;
    private Context context;
    /**
     * Every element must be a View, because instantiateItem casts it; getCount is simply the list
     * size.
     */
    private ArrayList pages;

    public PlayerPagerAdapter(PlayMusicActivity activity, ArrayList pagesIn, Context context) {
        super();
        this.activity = activity;
        this.pages = pagesIn;
        this.context= context;
    }

    @Override
    public final void destroyItem(ViewGroup group, int pos, Object obj) {
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup group, int pos) {
        // The page is inserted at index 0 of the container. A pos outside the list makes get
        // throw.
        group.addView(((View)this.pages.get(pos)), 0);
        return this.pages.get(pos);
    }

    @Override
    public final boolean isViewFromObject(View arg1, Object arg2) {
        return arg1 == arg2;
    }
}
