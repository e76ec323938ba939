/*
 * Posted by HomeScoreLoader when the grade request returns nothing. It puts the failure text in
 * the score view and hides the name view, which holds the grade details.
 */
package com.telbevex.carmodel.view;

import android.text.SpannableStringBuilder;
import android.view.View;

final class HomeScoreErrorRunnable implements Runnable {
	private final SpannableStringBuilder text;
	final HomeScoreLoader loader;
	
	HomeScoreErrorRunnable(HomeScoreLoader homeScoreLoader, SpannableStringBuilder builder) {
		loader = homeScoreLoader;
		text = builder;
	}
	
	@Override
	public final void run() {
		loader.activity.scoreView.setText(text);
		loader.activity.nameView.setVisibility(View.GONE);
	}
}
