/*
 * A ListView that makes itself its own scroll listener and passes each scroll callback on to an
 * outer listener. When an indicator view exists, onMeasure records the measure specs and measures
 * it, onLayout and onScroll place it at the right edge, level with the scrollbar thumb, and
 * dispatchDraw paints it over the rows. awakenScrollBars schedules hideRunnable each time the
 * scrollbars wake, and detaching from the window cancels it. onScroll moves the indicator only
 * while overlayCallback is set and the adapter reports at least one item.
 */
package com.telbevex.carmodel.view.memo;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

public class ExtendedListView extends ListView implements android.widget.AbsListView.OnScrollListener
{

    /**
     * Outer listener set through setOnScrollListener. The superclass's own listener slot holds
     * this view, which forwards both callbacks here when this field is non-null.
     */
    private OnScrollListener scrollListener;
    /**
     * Specs saved by onMeasure only while an indicator and an adapter are present. onScroll reuses
     * them to remeasure the indicator when the row beside it changes.
     */
    private int lastHeightSpec;
    private int lastWidthSpec;
    private View indicatorView;
    private int indicatorTop;
    /**
     * Adapter position of the row that contains the thumb center; -1 until onScroll first finds
     * one.
     */
    private int indicatorPosition;
    private Animation showAnimation;
    private Animation hideAnimation;
    private final Handler handler = new Handler();
    private final Runnable hideRunnable;
    private MemoConstants overlayCallback;

    public ExtendedListView(Context context)
    {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        scrollListener = null;
        indicatorView = null;
        indicatorTop = 0;
        indicatorPosition = -1;
        showAnimation = null;
        hideAnimation = null;
        hideRunnable = new ListViewNoOpRunnable(this);
        // Must go to the superclass directly: the override below only stores its argument, so
        // calling it with this would leave the list with no scroll listener and make onScroll
        // forward to itself.
        super.setOnScrollListener(this);
    }

    protected boolean awakenScrollBars(int i, boolean flag)
    {
        boolean flag1 = super.awakenScrollBars(i, flag);
        // Only reschedules the hide when the superclass actually woke the scrollbars.
        if (flag1 && indicatorView != null)
        {
            indicatorView.getVisibility();
            handler.removeCallbacks(hideRunnable);
            // postAtTime uses the uptime clock, the same base as currentAnimationTimeMillis, so
            // with i = 1500 the runnable runs about 1500 ms from now. Removing it first keeps just
            // one pending hide.
            handler.postAtTime(hideRunnable, i + AnimationUtils.currentAnimationTimeMillis());
        }
        return flag1;
    }

    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        System.out.println("dispatchDraw.......................");
        // Visibility 0 is View.VISIBLE. The indicator is drawn after the rows so it sits on top of
        // them.
        if (indicatorView != null && indicatorView.getVisibility() == 0)
            drawChild(canvas, indicatorView, getDrawingTime());
    }

    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        System.out.println("onDetachedFromWindow.......................");
        // Drops any pending hide so it does not run after the view has left its window.
        handler.removeCallbacks(hideRunnable);
    }

    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
        System.out.println("onLayout.......................");
        if (indicatorView != null)
        {
            // Right-aligned just inside the scrollbar: width 480, indicator 100 and scrollbar 10
            // give left 370 and right 470.
            int i1 = (getMeasuredWidth() - indicatorView.getMeasuredWidth()) - getVerticalScrollbarWidth();
            int j1 = indicatorTop;
            int k1 = i1 + indicatorView.getMeasuredWidth();
            int l1 = j1 + indicatorView.getMeasuredHeight();
            indicatorView.layout(i1, j1, k1, l1);
        }
    }

    protected void onMeasure(int i, int j)
    {
        
        super.onMeasure(i, j);
        System.out.println("onMeasure.......................");
        if (indicatorView != null && getAdapter() != null)
        {
            lastWidthSpec = i;
            lastHeightSpec = j;
            measureChild(indicatorView, i, j);
        }
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // k is the total item count, so an empty adapter skips the positioning; forwarding below
        // still happens.
        if (overlayCallback != null && indicatorView != null && k > 0)
        {
            int l = getVerticalScrollbarWidth();
            // Thumb length in pixels: height 1000, extent 200 and range 1000 give 200. The next
            // line maps the offset into the free track, so offset 400 over 800 scrollable units
            // gives a thumb top of 400.
            int i1 = Math.round(((float)getMeasuredHeight() * computeVerticalScrollExtent()) / (float)computeVerticalScrollRange());
            int j1 = Math.round(((float)(getMeasuredHeight() - i1) * computeVerticalScrollOffset()) / (float)(computeVerticalScrollRange() - computeVerticalScrollExtent()));
            int k1 = i1;
            int l1 = l * 2;
            // The thumb is treated as at least twice the scrollbar width long, so a tiny thumb
            // still yields a sensible center.
            if (i1 < l * 2)
                k1 = l1;
            // j1 now holds the thumb center, for example 400 + 200 / 2 = 500.
            j1 += k1 / 2;
            int i2;
            int j2;
            View view;
            for (i2 = getChildCount(),j2 = 0; j2 < i2; j2++)
            {
                view = getChildAt(j2);
                // The test is strict on both edges, so a center lying exactly on a row boundary
                // matches no row and leaves indicatorPosition unchanged.
                if (view == null || j1 <= view.getTop() || j1 >= view.getBottom())
                    continue;
                if (indicatorPosition != i + j2)
                {
                    indicatorPosition = i + j2;
                    // Remeasured only when the row changes, using the specs saved by onMeasure.
                    measureChild(indicatorView, lastWidthSpec, lastHeightSpec);
                }
                break;
            }

            // Centers the indicator on the thumb: center 500 and indicator height 60 give top 470.
            indicatorTop = j1 - indicatorView.getMeasuredHeight() / 2;
            int k2 = (getMeasuredWidth() - indicatorView.getMeasuredWidth()) - getVerticalScrollbarWidth();
            System.out.println((new StringBuilder("left==")).append(k2).append(" top==").append(indicatorTop).append(" bottom==").append(k2 + indicatorView.getMeasuredWidth()).append(" right==").append(indicatorTop + indicatorView.getMeasuredHeight()).toString());
            indicatorView.layout(k2, indicatorTop, k2 + indicatorView.getMeasuredWidth(), indicatorTop + indicatorView.getMeasuredHeight());
        }
        // Forwarded after the indicator work, whether or not the indicator moved.
        if (scrollListener != null)
            scrollListener.onScroll(abslistview, i, j, k);
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if (scrollListener != null)
            scrollListener.onScrollStateChanged(abslistview, i);
    }

    public void setOnScrollListener(android.widget.AbsListView.OnScrollListener onscrolllistener)
    {
        scrollListener = onscrolllistener;
    }
}
