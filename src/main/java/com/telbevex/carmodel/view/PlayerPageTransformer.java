package com.telbevex.carmodel.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades the player pages (list and lyrics) in and out while they are swiped.
 */
final class PlayerPageTransformer implements ViewPager.PageTransformer {
	final PlayMusicActivity activity;

	PlayerPageTransformer(PlayMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void transformPage(View page, float position) {
		// position is 0 for the page in view and -1 or 1 for its neighbours.
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
