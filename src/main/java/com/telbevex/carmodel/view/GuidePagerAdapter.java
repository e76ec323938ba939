/*
 * Pager adapter over GuideViewActivity2's prebuilt pages list. Each page view is both the child
 * added to the pager and the key object for its position, so isViewFromObject compares by
 * identity. Pages are added on instantiate and removed on destroy, never rebuilt, and no pager
 * state is saved or restored.
 */
package com.telbevex.carmodel.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
	private GuidePagerAdapter(GuideViewActivity2 activity) {
		this.activity = activity;
	}

	GuidePagerAdapter(GuideViewActivity2 activity, byte unused) {
		this(activity);
	}

	final GuideViewActivity2 activity;

	@Override
	public final void destroyItem(View container, int position, Object view) {
		((ViewPager) container).removeView(this.activity.pages.get(position));
	}

	@Override
	public final void finishUpdate(View arg0) {
	}

	@Override
	public final int getCount() {
		return this.activity.pages.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.activity.pages.get(position));
		return this.activity.pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader classLoader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View arg0) {
	}
}
