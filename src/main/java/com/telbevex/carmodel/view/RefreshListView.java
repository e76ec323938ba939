/*
 * Provides a ListView with a pull-down refresh header and a load-more footer. Touch moves drive a
 * state machine through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. The header is
 * padded in from above at one third of the finger's travel, and RefreshCallback.onRefresh fires on
 * release once that exceeds the header height. Scroll-state changes control whether pulling is
 * allowed, pause or resume the image loader, and call onLoadMore when the last row shows. The
 * owner ends either operation with finishRefresh.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.util.ToastHelper2;
import com.telbevex.carmodel.util.UrlImageLoader;

import java.text.DateFormat;
import java.util.Date;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;

	// header view
	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar headerProgress;
	private TextView headerText;
	private TextView headerTime;
	/**
	 * Row ceiling for load-more. Once getCount, which includes header and footer rows, reaches
	 * 100, the footer is hidden and no load is requested.
	 */
	private int threshold = 100;

	// footer view
	private LinearLayout footerView;
	private View footerContainer; // 分页加载容器，可显示隐藏
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private boolean loadingMore = false;
	/**
	 * Cleared only by hideFooter, after which checkLoadMore always takes its hide branch.
	 */
	private boolean hasMore = true; // 是否有更多

	// for header animation
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private int downY;
	/**
	 * Natural header height from measureView; a top padding of minus this value hides the header
	 * above the list.
	 */
	private int headerHeight;
	/**
	 * Set when a pull crosses into release, so that moving back plays the flip-down animation
	 * once.
	 */
	private boolean reachedThreshold;
	private boolean headerAltText = false; // 是否使用另一组提示文字

	// states
	private int state;
	private boolean pulling; // 是否下拉中
	private boolean pullEnabled; // 是否允许下拉
	/**
	 * Updated in onScroll. A pull starts only while this is 0, meaning the header row is at the
	 * top.
	 */
	private int firstVisibleItem; // 第一个可见项的位置

	private RefreshCallback refreshListener;
	private MarkerInterface scrollListener;
	private UrlImageLoader scrollHelper;

	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);

		// init header view
		headerView = (LinearLayout) inflater.inflate(
				R.layout.st_layout_list_head, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImage);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		headerText = (TextView) headerView.findViewById(R.id.head_text);
		headerTime = (TextView) headerView.findViewById(R.id.head_tipsTextview);

		// The header is measured while detached so its height is known, then shifted up by that
		// height to hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		// Added in the constructor, before any setAdapter call, and marked not selectable.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		// for header animation
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// inverted animation
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// Starts collapsed, and pulling stays off until setRefreshListener turns it on.
		state = DONE;
		pullEnabled = false;

		// init footer view
		footerView = (LinearLayout) inflater.inflate(
				R.layout.st_layout_list_foot, null);
		footerContainer = footerView.findViewById(R.id.foot_container);
		footerContent = (LinearLayout) footerView
				.findViewById(R.id.foot_content);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.foot_progressBar);

		measureView(footerView);
		footerView.invalidate();
		addFooterView(footerView, null, false);
	}

	/**
	 * Measures a detached view. Width comes from getChildMeasureSpec with a zero parent size.
	 * Height is exact for a positive layout height and otherwise UNSPECIFIED, so WRAP_CONTENT
	 * reports the natural height. A view without layout params gets FILL_PARENT by WRAP_CONTENT.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Example: with a count of 30 and hasMore true, the footer shows with progress. When the last
	 * visible position reaches 29, which is the footer, and no load is pending, onLoadMore fires
	 * once. loadingMore then stays true until finishRefresh runs or the count reaches threshold.
	 */
	private void checkLoadMore(AbsListView view) {
		int count = view.getCount();
		if (count < threshold && hasMore) {
			setFooterVisible(true, true);
			int pos = view.getLastVisiblePosition();
			if (pos == view.getCount() - 1) {
				if (footerContainer.getVisibility() == VISIBLE && !loadingMore) {
					if (refreshListener != null) {
						loadingMore = true;
						refreshListener.onLoadMore();
					}
				}
			}
		} else {
			setFooterVisible(false, false);
			loadingMore = false;
		}
	}

	private void setFooterVisible(boolean visible, boolean showProgress) {
		if (footerView != null) {
			if (visible) {
				footerContainer.setVisibility(VISIBLE);
				footerContent.setVisibility(VISIBLE);
				if (footerProgress != null) {
					if (showProgress) {
						footerProgress.setVisibility(VISIBLE);
					} else {
						footerProgress.setVisibility(GONE);
					}
				}
			} else {
				footerContainer.setVisibility(GONE);
				footerProgress.setVisibility(GONE);
				footerContent.setVisibility(GONE);
			}
		}
	}

	/**
	 * Applies the current state to the header views. DONE and REFRESHING also set the padding,
	 * while both pull states leave padding to onTouchEvent.
	 */
	private void updateHeaderState() {
		switch (state) {
		case RELEASE_TO_REFRESH: // 释放时将进行刷新
			arrowImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			if (headerAltText) {
				headerText.setText(R.string.release_to_refresh);
			} else {
				headerText.setText(R.string.release_to_refresh_cn);
			}
			break;
		case PULL_TO_REFRESH: // 处于下拉中
			headerProgress.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			headerTime.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// Coming back from release plays the flip-down once and clears the flag, so later
			// moves only set the text.
			if (reachedThreshold) {
				reachedThreshold=false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				if (headerAltText) {
					headerText.setText(R.string.pull_to_refresh);
				} else {
					headerText.setText(R.string.pull_to_refresh_cn);
				}
			} else {
				if (headerAltText) {
					headerText.setText(R.string.pull_to_refresh);
				} else {
					headerText.setText(R.string.pull_to_refresh_cn);
				}
			}
			break;
		case REFRESHING: // 处于刷新中
			headerView.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			headerText.setText(R.string.refreshing_cn);
			headerTime.setVisibility(View.GONE);
			break;
		case DONE: // 刷新完成，收起头部
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerProgress.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.pull_to_refresh_arrow);
			if (headerAltText) {
				headerText.setText(R.string.pull_to_refresh);
			} else {
				headerText.setText(R.string.pull_to_refresh_cn);
			}
			headerTime.setVisibility(View.GONE);
			break;
		default:
		}
	}

	/**
	 * Also clears loadingMore, so the next scroll to the bottom can request another page.
	 */
	public final void finishRefresh() {
		state = DONE;
		DateFormat.getDateTimeInstance().format(new Date());

		updateHeaderState();
		setFooterVisible(false, false);
		loadingMore = false;
	}

	public final void setRefreshListener(RefreshCallback listener) {
		this.refreshListener = listener;
		// Pulling is enabled only once a listener exists to receive onRefresh.
		pullEnabled = true;
	}

	public final void hideFooter() {
		try {
			// After this, checkLoadMore only hides the footer. Any exception from removing the
			// footer is ignored.
			hasMore = false;
			removeFooterView(footerView);
		} catch (Exception e) {
		}
	}

	public final void hideHeader() {
		removeHeaderView(headerView);
	}

	public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		firstVisibleItem = first;
	}

	/**
	 * A fling disables pulling and pauses image loading. Idle and touch scrolling re-enable both.
	 * Every state change rechecks load-more.
	 */
	public void onScrollStateChanged(AbsListView view, int state) {

		switch (state) {
		case OnScrollListener.SCROLL_STATE_FLING:
			pullEnabled = false;
			if (scrollHelper != null) {
				scrollHelper.pause();
			}
			checkLoadMore(view); // 处于快速滚动状态时也检查
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:

			pullEnabled = true;
			if (scrollHelper != null) {
				scrollHelper.init();
			}
			checkLoadMore(view);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			pullEnabled = true;
			if (scrollHelper != null) {
				scrollHelper.init();
			}
			checkLoadMore(view);
			break;
		}
	}

	/**
	 * Every path ends in super.onTouchEvent, so normal scrolling still runs during a pull.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!pullEnabled) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// If the list is at the top, enable pulling
			if (firstVisibleItem == 0) {
				if (!pulling) {
					pulling = true;
					downY = (int) event.getY();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Releasing in the pull state collapses the header, and releasing in the release state
			// starts refreshing. Without a network connection, finishRefresh collapses it at once
			// and onRefresh is not called.
			if (state != REFRESHING && state != LOADING) {
				switch (state) {
				case PULL_TO_REFRESH:
					state = DONE;
					updateHeaderState();
					break;
				case RELEASE_TO_REFRESH:
					state = REFRESHING;
					updateHeaderState();
					if (ToastHelper2.getInstance(getContext())
							.isNetworkConnected()) {
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}

					} else {
						finishRefresh();
					}
					break;
				}
			}
			pulling = false;
			reachedThreshold = false;
			break;

		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// A pull can also begin mid-gesture once the list scrolls back to the top, with downY
			// set there so the header starts fully hidden.
			if (!pulling && firstVisibleItem == 0) {
				pulling = true;
				downY = y;
			}
			if (state == REFRESHING) {
				break;
			}
			if (pulling  && state != LOADING) {
				switch (state) {
				case RELEASE_TO_REFRESH:
					// Keeps the list pinned at the top while the header grows.
					setSelection(0);
					// Example with headerHeight 60: a 150 px drag gives 50, which is below 60, so
					// the state drops back to pull and the padding becomes -10, showing 50 px.
					// Moving up past the start point collapses the header.
					if (((y - downY) / 3) < headerHeight && y - downY > 0) {
						state = PULL_TO_REFRESH;
						updateHeaderState();
					} else if (y - downY <= 0) {
						state = DONE;
						updateHeaderState();
					}
					// Padding goes positive past the threshold; a 240 px drag gives 80 - 60 = 20
					// px of space above the header.
					headerView.setPadding(0, (y - downY) / 3 - headerHeight, 0, 0);
					break;

				case PULL_TO_REFRESH:
					setSelection(0);
					// The header crosses into release once one third of the drag reaches its full
					// height, for example 180 px when headerHeight is 60.
					if (((y - downY) / 3) >= headerHeight) {
						state = RELEASE_TO_REFRESH;
						reachedThreshold = true;
						updateHeaderState();
					} else if (y - downY <= 0) {
						state = DONE;
						updateHeaderState();
					}
					headerView.setPadding(0, -1 * headerHeight + (y - downY)/3, 0, 0);
					break;

				case DONE:
					// Any downward move starts the pull; the padding changes from the next move
					// event onward.
					if (y - downY > 0) {
						state = PULL_TO_REFRESH;
						updateHeaderState();
					}
					break;
				default:
					break;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

}
