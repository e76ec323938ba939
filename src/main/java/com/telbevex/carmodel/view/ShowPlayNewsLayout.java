/*
 * Steps through pages of records and sends their entries one at a time to a Handler as what=126
 * messages. newsList holds HistoryRecord pages whose items are ContactRecord entries; currentPage
 * selects the page and currentItem the entry in it. playNextItem advances currentItem and posts
 * that entry's name followed by its number, or, once five entries are done or the page runs out,
 * moves to the next page. showPage resets currentItem to -1 and calls playNextItem, so each page
 * starts at entry 0. After the last page, a fixed text tagged modeOne is posted instead.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.model.ContactRecord;
import com.telbevex.carmodel.model.HistoryRecord;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.adapter.NewsPagerAdapter;
import com.britezo.VoiceApplication;

import java.util.List;

public class ShowPlayNewsLayout extends LinearLayout {

	private Context context = null;
	private LayoutInflater inflater = null;
	private View contentView = null;
	private Button prevButton = null;
	private Button nextButton = null;
	public ImageView iconView = null;
	NewsPagerAdapter newsAdapter = null;
	private NotScrollViewPager newsPager = null;
	private TextView summaryView = null;
	private ImageView playIcon = null;
	private ImageView pauseIcon = null;
	private TextView titleView = null;
	private TextView pageView = null;
	private TextView indexView = null;
	private UrlImageLoader viewCallback = null;
	private Handler handler = null;
	private List newsList = null;
	public boolean autoPlay = true;
	/**
	 * Both positions are public; currentItem holds -1 from the moment showPage resets it until
	 * playNextItem increments it.
	 */
	public int currentPage = 0;
	public int currentItem = 0;
	
	public ShowPlayNewsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.voice_playnewslayout, null);
		indexView = (TextView) contentView.findViewById(R.id.advert_text);
		addView(contentView);
		prevButton = (Button) contentView.findViewById(R.id.prev_view);
		nextButton = (Button) contentView.findViewById(R.id.next_view);
		newsPager = (NotScrollViewPager) contentView
				.findViewById(R.id.play_news_pager);
		summaryView = (TextView) contentView.findViewById(R.id.title_text);
		playIcon = (ImageView) contentView.findViewById(R.id.title_icon);
		pauseIcon = (ImageView) contentView.findViewById(R.id.icon_hong);
		titleView = (TextView) contentView.findViewById(R.id.subject_title);
		pageView = (TextView) contentView.findViewById(R.id.page_indicator);

		prevButton.setOnClickListener(prevClickListener);
		nextButton.setOnClickListener(nextClickListener);
	}

	/**
	 * The back button is disabled only on page 0, the pager jumps without animation, and the reset
	 * to -1 makes the increment in playNextItem land on entry 0.
	 */
	private void showPage(int page) {
		currentItem = -1;
		if (page == 0) {
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		newsPager.setCurrentItem(page, false);
		playNextItem();
	}

	public static void resetSomething() {
	}
	
	/**
	 * Resets both positions to 0 and builds a fresh adapter from the stored loader and handler;
	 * newsList is not passed to the new adapter, so setNewsList has to be called again to fill it.
	 */
	public final void resetAdapter() {
		this.currentItem = 0;
		this.currentPage = 0;
		newsAdapter = new NewsPagerAdapter(context, viewCallback, handler);
		newsPager.setAdapter(newsAdapter);
	}

	/**
	 * Must come before setNewsList, which calls into newsAdapter.
	 */
	public final void setCallbacks(UrlImageLoader callback, Handler hand) {
		this.handler = hand;
		this.viewCallback = callback;
		newsAdapter = new NewsPagerAdapter(context, callback, hand);
		newsPager.setAdapter(newsAdapter);
	}

	/**
	 * A null argument leaves that view's current text in place, so either part can be updated
	 * alone.
	 */
	public final void setTexts(String title, String summary) {
		if (title != null) {
			titleView.setText(title);
		}
		if (summary != null) {
			summaryView.setText(summary);
		}
	}

	public final void setNewsList(List list) {
		this.newsList = list;
		newsAdapter.setNewsList(this.newsList);
	}

	public final ImageView getPlayIcon() {
		return playIcon;
	}

	/**
	 * These are field initializers, so the constructor's setOnClickListener calls already see
	 * these instances.
	 */
	View.OnClickListener prevClickListener = new PlayNewsBackClickListener(
			this);
	View.OnClickListener nextClickListener = new PlayNewsStopClickListener(
			this);

	/**
	 * Decrements first, then clamps: from page 3 it shows page 2, while from page 0 it goes to -1
	 * and is reset to 0 without showing any page.
	 */
	public final void showPrevPage() {
		currentPage--;
		if (currentPage >= 0) {
			showPage(currentPage);
		} else {
			currentPage = 0;
		}
	}

	/**
	 * Increments first and steps back on overrun: with 4 pages at index 3, currentPage becomes 4,
	 * fails the size check and returns to 3, and a message with the fixed text, arg1 0 and arg2
	 * modeOne is posted in place of a new page.
	 */
	public final void showNextPage() {
		try {
			currentPage++;
			if (currentPage < newsList.size()) {
				showPage(currentPage);
			} else {
				currentPage--;
				Message msg = new Message();
				msg.obj = "下一页";
				msg.what = 126;
				msg.arg1 = 0;
				// Pending what=126 messages are removed before sending, so only this newest one of
				// that kind stays queued.
				if (handler.hasMessages(126)) {
					handler.removeMessages(126);
				}
				msg.arg2 = AppConstants.modeOne;
				if (handler.hasMessages(126)) {
					handler.removeMessages(126);
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Any exception is reported with its stack trace through the analytics logger instead
			// of being thrown, so the caller sees no failure.
			AnalyticsFactory.create().logError(
					VoiceApplication.getInstance(),
					"ShowPlayNewsLayout", CommonUtil2.stackTraceToString(e));
		}
	}

	long lastClickTime = 0;

	/**
	 * Builds the same name-plus-number text that playNextItem sends, and String.valueOf turns a
	 * null name into "null". currentItem must be a valid index, which it is not while it holds -1.
	 */
	public final String getCurrentText() {
		return String.valueOf(((ContactRecord) ((HistoryRecord) this.newsList.get(currentPage)).items.get(currentItem)).name)
				+ ((ContactRecord) ((HistoryRecord) this.newsList.get(currentPage)).items.get(currentItem)).number;
	} 
	
	/**
	 * Each call either posts one entry or moves on to the next page; the following entry is sent
	 * only when this method is called again.
	 */
	public final void playNextItem() {
		currentItem++;
		// Reads items 0 to 4 of a page, or fewer if the page holds fewer, then moves on to the
		// next page.
		if (currentItem < 5 && currentItem < ((HistoryRecord) this.newsList.get(currentPage)).items.size()) {
			Message msg = new Message();
			msg.obj = String.valueOf(((ContactRecord) ((HistoryRecord) this.newsList.get(currentPage)).items.get(currentItem)).name)
					+ ((ContactRecord) ((HistoryRecord) this.newsList.get(currentPage)).items.get(currentItem)).number;
			msg.what = 126;
			msg.arg1 = 0;
			if (handler.hasMessages(126)) {
				handler.removeMessages(126);
			}
			// Entry messages carry modeTwo in arg2, while the end-of-list message from
			// showNextPage carries modeOne.
			msg.arg2 = AppConstants.modeTwo;
			if (handler.hasMessages(126)) {
				handler.removeMessages(126);			
			}
			handler.sendMessage(msg);
		} else {
			// showNextPage either shows the next page, which calls back into playNextItem through
			// showPage, or posts the end-of-list message.
			showNextPage();
		}		
	}
	
	public final ImageView getPauseIcon() {
		return pauseIcon;
	}
}
