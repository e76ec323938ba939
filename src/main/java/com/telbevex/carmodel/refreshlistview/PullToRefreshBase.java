package com.telbevex.carmodel.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view that holds a scrolling view and asks its listener for more content. While a request runs
 * it asks no second time; onRefreshComplete ends the request.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	private OnRefreshListener listener;
	RefreshMode mode;
	private boolean refreshing = false;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** The view that scrolls. */
	public abstract View getRefreshableView();

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Without a mode the view never asks for more. */
	public void setMode(RefreshMode mode) {
		this.mode = mode;
	}

	/** Starts a request unless one is running. */
	protected void requestRefresh() {
		if (!refreshing && mode != null && listener != null) {
			refreshing = true;
			listener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
	}
}
