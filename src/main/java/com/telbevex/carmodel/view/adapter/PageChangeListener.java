package com.telbevex.carmodel.view.adapter;

/**
 * Told by the picture joke pager about taps on a page and about the page now shown.
 */
public interface PageChangeListener {
    /** A page was tapped: the paging arrows are shown or hidden. */
    void toggleControls();

    /** curIndex counts from 0. */
    void showPageIndex(int count, int curIndex);
}
