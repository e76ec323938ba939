/*
 * Swipeable introduction. Four pages are inflated once, in the order welcome2, welcome4, welcome5,
 * welcome3, and shown through a ViewPager by the inner GuidePagerAdapter. Only the last page gets
 * a click listener, GuideSkipListener.
 */
package com.telbevex.carmodel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import com.telbevex.carmodel.R;

public class GuideViewActivity2 extends Activity {
	Context context;

	List<View> pages;

	private ViewPager pager;

	private boolean finishedGuide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		this.setContentView(R.layout.guide_view_2);

		LayoutInflater inflater = this.getLayoutInflater();

		pages = new ArrayList();

		pages.add(inflater.inflate(R.layout.custom_welcome2, null));
		pages.add(inflater.inflate(R.layout.custom_welcome4, null));
		pages.add(inflater.inflate(R.layout.custom_welcome5, null));
		pages.add(inflater.inflate(R.layout.custom_welcome3, null));

		pager = (ViewPager) this.findViewById(R.id.guide_view_pager);

		// The adapter reads pages, so the list has to be filled before this call.
		pager.setAdapter(new GuidePagerAdapter());
		pager.setCurrentItem(0);

		((View) pages.get(3)).setOnClickListener(new GuideSkipListener(this));
	}

	/**
	 * Each page View serves as its own key object. The same four instances are added and removed
	 * as the user swipes rather than inflated again.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = (View) pages.get(position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the page frees it to be added again later, since a View that still has a
			// parent cannot be added to a container.
			container.removeView((View) object);
		}
	}
}
