package com.telbevex.carmodel.view.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.ItemText;
import com.telbevex.carmodel.util.UrlImageLoader;

/**
 * One page per picture joke (ItemText: picture URL in hint, text in text). Tapping a page toggles
 * the paging arrows. Reaching the last page asks the handler for the next jokes with message 126,
 * arg1 0 and the position in the data, arg2 modeOne.
 */
public final class JokePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private final Context context;
    private final UrlImageLoader imageLoader;
    private final Handler handler;
    private ArrayList jokes = new ArrayList();
    private PageChangeListener pageListener;

    public JokePagerAdapter(Context context, UrlImageLoader imageLoader, Handler handler) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.handler = handler;
    }

    /** A null list shows no pages. */
    public final void setJokes(ArrayList jokes) {
        this.jokes = jokes == null ? new ArrayList() : jokes;
        notifyDataSetChanged();
    }

    public final void setPageListener(PageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Redraws the pages and shows the page indicator for the given page; an index below 0 counts as
     * the first page.
     */
    public final void showPage(int index) {
        notifyDataSetChanged();
        if (pageListener != null && !jokes.isEmpty()) {
            pageListener.showPageIndex(jokes.size(), Math.max(0, Math.min(index, jokes.size() - 1)));
        }
    }

    @Override
    public final int getCount() {
        return jokes.size();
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
        ItemText joke = (ItemText) jokes.get(position);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(context);
        picture.setAdjustViewBounds(true);
        page.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView text = new TextView(context);
        text.setText(joke.getText());
        page.addView(text);
        if (joke.getHint() != null && imageLoader != null) {
            imageLoader.displayImage(joke.getHint(), picture);
        }
        page.setOnClickListener(this);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** A tap on a page. */
    @Override
    public final void onClick(View v) {
        if (pageListener != null) {
            pageListener.toggleControls();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.showPageIndex(jokes.size(), position);
        }
        if (handler != null && position == jokes.size() - 1) {
            Message msg = handler.obtainMessage(126);
            msg.arg1 = 0;
            msg.arg2 = AppConstants.modeOne;
            msg.obj = ((ItemText) jokes.get(position)).getText();
            msg.getData().putInt("position", position);
            handler.removeMessages(126);
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
