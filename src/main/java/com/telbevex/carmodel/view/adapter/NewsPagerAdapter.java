package com.telbevex.carmodel.view.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.model.ContactRecord;
import com.telbevex.carmodel.model.HistoryRecord;
import com.telbevex.carmodel.util.UrlImageLoader;

/**
 * One page per HistoryRecord of news: each of its ContactRecords is a row with the picture (id),
 * the headline (name) and the digest (number). The layout moves between pages itself.
 */
public final class NewsPagerAdapter extends PagerAdapter {
    private final Context context;
    private final UrlImageLoader imageLoader;
    private List newsList = new ArrayList();

    public NewsPagerAdapter(Context context, UrlImageLoader imageLoader, Handler handler) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /** A null list shows no pages. */
    public final void setNewsList(List list) {
        this.newsList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return newsList.size();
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
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        HistoryRecord record = (HistoryRecord) newsList.get(position);
        if (record.items != null) {
            for (Object entry : record.items) {
                ContactRecord news = (ContactRecord) entry;
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ImageView picture = new ImageView(context);
                if (news.id != null && imageLoader != null) {
                    imageLoader.displayImage(news.id, picture);
                }
                row.addView(picture);
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView headline = new TextView(context);
                headline.setText(news.name);
                texts.addView(headline);
                TextView digest = new TextView(context);
                digest.setText(news.number);
                texts.addView(digest);
                row.addView(texts);
                page.addView(row);
            }
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
