/*
 * Pages through a list of picture items in a ViewPager. The constructor inflates the layout and
 * looks up its views; setCallbacks then builds a JokePagerAdapter from the image loader and
 * handler, installs it as both the pager's adapter and its page-change listener, and wires the
 * previous and next arrows. setJokes only stores the list; bindJokes pushes it into the adapter
 * and updates the title and page indicator, so it must follow both setCallbacks and setJokes.
 * rebuildAdapter repeats the adapter setup with the stored handler and loader, replacing the old
 * adapter and page listener.
 */
package com.telbevex.carmodel.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevex.carmodel.layout.RecommendLayout;
import com.telbevex.carmodel.model.ItemText;
import com.telbevex.carmodel.util.UrlImageLoader;
import com.telbevex.carmodel.view.adapter.JokePagerAdapter;

import java.util.ArrayList;

public class ShowPictureJokeViewLayout extends LinearLayout {

	LayoutInflater inflater = null;
	View contentView = null;
	private Context context = null;

	public boolean autoPlay = true;
	private UrlImageLoader viewCallback = null;
	ViewPager jokePager = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	private ProgressBar progressBar = null;
	private Handler handler = null;
	ArrayList jokes = null;
	int currentIndex = 0;
	private Object lock = new Object();

	JokePagerAdapter jokeAdapter = null;
	PictureJokePageListener pageListener = null;
	ImageView prevView = null;
	ImageView nextView = null;
	public ImageView shareIcon = null;
	private RelativeLayout pagerContainer = null;
	private ExtendLayout extendLayout = null;
	private RecommendLayout recommendLayout = null;
	private TextView jokeTitle = null;

	TextView pageIndicator = null;
	int pageNumber = 1;

	public ShowPictureJokeViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.show_jokeviewlayout, null);
		this.context = context;
		addView(contentView);

		titleView = (TextView) contentView.findViewById(R.id.title_text);
		jokePager = (ViewPager) contentView.findViewById(R.id.pic_pager);
		iconView = (ImageView) contentView.findViewById(R.id.title_icon);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.progress);
		prevView = (ImageView) contentView.findViewById(R.id.prev_view);
		nextView = (ImageView) contentView.findViewById(R.id.next_view);
		shareIcon = (ImageView) contentView.findViewById(R.id.icon_hong);
		pagerContainer = (RelativeLayout) contentView.findViewById(R.id.pager_container);
		extendLayout = (ExtendLayout) contentView.findViewById(R.id.show_extend_layout);
		recommendLayout = (RecommendLayout) contentView.findViewById(R.id.show_recommend_layout);
		jokeTitle = (TextView) contentView.findViewById(R.id.subject_title);
		pageIndicator = (TextView) contentView.findViewById(R.id.page_indicator);
		moreButton = (Button) contentView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new PictureJokeVoiceClickListener(this));
	}
	
	public final void bindJokes() {
		// Runs only for lists of at most 10 items, including an empty one: with 7 items the
		// indicator reads "1/7" and currentIndex becomes 7, while with 0 it reads "1/0". For 11 or
		// more items, pageNumber, currentIndex and the indicator keep their previous values.
		if (jokes != null && jokes.size() <= 10) {
			pageNumber = 1;
			currentIndex = jokes.size();
			pageIndicator.setText(pageNumber + "/" + jokes.size());
		}
		
		// The title is the first item's label, so items are expected to be ItemText; a null or
		// empty list leaves the title unchanged.
		if (jokes != null && jokes.size() > 0) {
			jokeTitle.setText(((ItemText)jokes.get(0)).getLabel());
		}
		// Runs even when jokes is null, so the adapter receives whatever setJokes last stored.
		jokeAdapter.setJokes(jokes);
	}

	/**
	 * The handler and loader are kept so rebuildAdapter can build an equivalent adapter later;
	 * pageListener is handed to the adapter, and the adapter itself receives the pager's
	 * page-change events.
	 */
	public final void setCallbacks(Handler handler, UrlImageLoader callback) {
		this.handler = handler;
		this.viewCallback = callback;
		jokeAdapter = new JokePagerAdapter(context, callback, handler);
		pageListener = new PictureJokePageListener(this);
		jokeAdapter.setPageListener(pageListener);
		jokePager.setAdapter(jokeAdapter);
		jokePager.setOnPageChangeListener(jokeAdapter);

		// prevClickListener and nextClickListener come from field initializers, so they already
		// exist when this runs.
		prevView.setOnClickListener(prevClickListener);
		nextView.setOnClickListener(nextClickListener);
	}

	public final void setJokes(ArrayList jks) {
		this.jokes = jks;
	}

	public final ExtendLayout getExtendLayout() {
		return extendLayout;
	}

	public final RecommendLayout getRecommendLayout() {
		return recommendLayout;
	}
	
	/**
	 * Asks the adapter for index size minus 11: with 25 items that is 14, and with 10 or fewer
	 * items the value is negative.
	 */
	public final void showNextPage() {
		jokeAdapter.showPage(jokes.size() - 10 - 1);
	}

	/**
	 * The check lets the current index reach size minus 1, so on the last item it still asks for
	 * the next index; ViewPager limits setCurrentItem to its adapter's range.
	 */
	public final void goNext() {
		if (jokePager != null && jokes != null 
				&& jokePager.getCurrentItem() <= jokes.size() - 1) {
			jokePager.setCurrentItem(jokePager.getCurrentItem() + 1);
		}
	}

	/**
	 * Uses the handler and loader saved by setCallbacks; if it is called before setCallbacks, both
	 * are null when passed to the new adapter.
	 */
	public final void rebuildAdapter() {
		jokeAdapter = new JokePagerAdapter(context, viewCallback, handler);
		pageListener = new PictureJokePageListener(this);
		jokeAdapter.setPageListener(pageListener);
		jokePager.setAdapter(jokeAdapter);
		jokePager.setOnPageChangeListener(jokeAdapter);

		prevView.setOnClickListener(prevClickListener);
		nextView.setOnClickListener(nextClickListener);
	}

	/**
	 * Only sets the flag; autoPlay is public and is not read anywhere in this class.
	 */
	public final void enableAutoPlay() {
		autoPlay = true;
	}

	/**
	 * Created by field initializers as the object is built, each holding this layout; setCallbacks
	 * and rebuildAdapter attach these same instances.
	 */
	View.OnClickListener prevClickListener = new PrevPictureClickListener(this);
	View.OnClickListener nextClickListener = new NextPictureClickListener(this);
	/**
	 * Has no initializer, so the value the constructor assigns is the one that stays.
	 */
	private Button moreButton;

	public final TextView getTitleView() {
		return titleView;
	}

	public final ImageView getIconView() {
		return iconView;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		Log.d("ShowPictureJokeViewLayout", "onDetachedFromWindow");
		super.onDetachedFromWindow();
	}	
	
}
