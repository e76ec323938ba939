/*
 * Lays its children side by side horizontally and shows one screen at a time by scrolling to
 * currentScreen times its width. onMeasure gives every child this layout's exact width, onLayout
 * places the children edge to edge, and toggle or snapToScreen starts a Scroller animation that
 * computeScroll applies on each redraw. The layout must be given an exact width, or measuring
 * throws.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	/**
	 * Index of the child in view; onMeasure scrolls to it on every measure pass.
	 */
	private int currentScreen;// 当前屏幕编号

	private int defaultScreen =0;
	
	private int touchSlop;
	
	private OnScrollToScreenListener scrollListener = null;
	
	private int dragOffset = 0;
	
	private Context context;
	
	private Scroller scroller;
	
	public ScrollLayout(Context context){
		super(context);		
		scroller = new Scroller(context);
		this.context = context;
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		// Delegating to the three-argument constructor creates the scroller and reads the touch
		// slop.
		this(context, attrs, 0);
		this.context = context;
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		this.touchSlop = ViewConfiguration.get(getContext())
				.getScaledTouchSlop();
		this.context = context;
	}
	
	private void notifyListener(){
		if (this.scrollListener != null){
			OnScrollToScreenListener listener = this.scrollListener;
		}
	}

	/**
	 * 作用就是回到第一个屏幕上
	 */
	public final void snapToScreen() {
		// get the valid layout page
		int whichScreen = Math.max(0, Math.min(0, getChildCount() - 1));
		// The target is always screen 0, since min(0, n-1) is at most 0; if the layout is already
		// there, no animation starts.
		if (getScrollX() != whichScreen*getWidth()) {
			int destangle = whichScreen*getWidth();
			
			// 根据距离计算滑动多长时间
			final int delta = destangle-getScrollX();
			
			// The duration is two milliseconds per pixel, so a 720 px scroll animates for 1440 ms.
			int duration = Math.abs(delta);

			scroller.startScroll((int) getScrollX(), 0,
					(int) delta, 0, duration*2);

			currentScreen = whichScreen;
			//通知listener
			notifyListener();
			
			
			invalidate(); // 更新界面，会调用computeScroll()
		}
	}

	/**
	 * Slides to the other of the first two screens: from the first to the second, from any other
	 * back to the first. With a single child it stays on the first.
	 */
	public final void toggle() {
		int whichScreen = currentScreen == 0 ? Math.max(0, Math.min(1, getChildCount() - 1)) : 0;
		// Example: width 720, on screen 0 with two children, delta is 720 and the slide takes 1440
		// ms.
		int delta = whichScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		currentScreen = whichScreen;
		notifyListener();
		invalidate();
	}

	// 管理整个动画的执行

	/*
	 * 当View树绘图时，会调用该方法,每次屏幕绘图都会调用,就是移动视图,在手势滑动的时候，要多次调用。
	 */
	@Override
	public void computeScroll() {
		// 如果返回true，表示动画还没有结束
		// 因为前面startScroll，所以只有在startScroll完成时 才会为false
		if (scroller.computeScrollOffset()) {
			Log.d("ScrollLayout", "mScroller.getCurrX():"+ scroller.getCurrX() + "-----mScroller.getCurrY():"+ scroller.getCurrY());
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 通知View重绘-invalidate()->onDraw()->computeScroll()
			// 但是还可以进行滑动，因为滑动时scroller.isFinished()为false
			postInvalidate();
		}

	}

	
	/*
	 *该方法对每一个孩子不进行测量，仅仅对每个子View进行定位 
	 */

	/*
	 * l,上层元素布局位置的左边缘距原点的距离
	 * t,上层元素布局位置的上边缘距原点的距离
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children sit edge to edge from x 0 with their top at 0 and their measured size, and GONE
		// children take no space; two 720 px children span 0–720 and 720–1440.
		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth(); // 取施加给孩子的宽度。根据此宽度计算出子孩子可以直接使用的宽度。
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth; // 还是按照这个累加，孩子之间没有间隙
			}
		}
	}
	
	/*
	 * 决定ViewGroup的尺寸
	 */
	/*
	 *作用是对ViewGLoup及其孩子进行测量，这个onMeasure的主要作用是知道每一个子View的大小，
	 * 因为子View可能是宽度从0开始，自己不知道自己多大，只能由父View来给
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Each screen is exactly one width wide, so a width that is unbounded or only an upper
		// limit cannot be used.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		MeasureSpec.getMode(heightMeasureSpec);

		final int count = getChildCount();
		//遍历所有子视图，并为每个子视图设置尺寸，这地方传入的是父View可给子View的大小，有了这个才能进行实际操作
		for (int i = 0; i < count; i++) {
			

			// Passing this layout's own specs makes each child measure against the same exact
			// width, so one child fills one screen.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

		}
		//进行移动
		scrollTo(currentScreen * width, 0);
		//通知
		notifyListener();
	}
}
