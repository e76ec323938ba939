/*
 * Guide callback for the web screen: the primary action hides the top bar and paints the bottom
 * bar black, and the secondary action shows the top bar and restores the title_bar background.
 */
package com.telbevex.carmodel.view;

import android.graphics.Color;
import android.view.View;

import com.telbevex.carmodel.R;

final class WebViewOverlayListener implements GuideCallback{
	private final WebViewActivity activty;
	
	WebViewOverlayListener(WebViewActivity activity) {
		this.activty = activity;
	}

	@Override
	public final void onPrimaryAction() {
		activty.topLayout.setVisibility(View.INVISIBLE);
		activty.bottomLayout.setBackgroundColor(Color.BLACK);
	}

	@Override
	public final void onSecondaryAction() {
		activty.topLayout.setVisibility(View.VISIBLE);
		activty.bottomLayout.setBackgroundResource(R.drawable.title_bar);
	}
}
