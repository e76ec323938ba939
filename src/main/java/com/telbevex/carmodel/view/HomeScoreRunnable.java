/*
 * Applies a successful grade lookup to HomeActivity: the score text goes to scoreView and the
 * details to nameView.
 */
package com.telbevex.carmodel.view;

import android.text.SpannableStringBuilder;
import android.view.View;

final class HomeScoreRunnable implements Runnable {
	private final SpannableStringBuilder detailBuilder;
	private final SpannableStringBuilder scoreBuilder;
	final HomeScoreLoader loader;
	
	HomeScoreRunnable(HomeScoreLoader homeScoreLoader, SpannableStringBuilder scoreSpannableStringBuilder, SpannableStringBuilder detailSpannableStringBuilder) {
		loader = homeScoreLoader;
		detailBuilder = detailSpannableStringBuilder;
		scoreBuilder = scoreSpannableStringBuilder;
	}
	
	@Override
	public final void run() {
		loader.activity.scoreView.setText(scoreBuilder);
		// HomeScoreErrorRunnable sets nameView to GONE. Without this line, a success after a
		// failure would leave the details hidden.
		loader.activity.nameView.setVisibility(View.VISIBLE);
		loader.activity.nameView.setText(detailBuilder);
    }
}
