/*
 * Recognizer lifecycle hooks that drive the microphone footer's status text and icon animation.
 * Stop and cancel each show a status string, put a fresh animation drawable behind the icon, start
 * it, and then update the layout through a static helper. Release stops any running animation,
 * restores the default icon and clears the active state. It calls markPending in every case,
 * whether or not an animation was running.
 */
package com.telbevex.carmodel.view;

import android.graphics.drawable.AnimationDrawable;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.RecognizerLifecycle;

final class MikeFooterCallback implements RecognizerLifecycle {

	MikeFooterCallback(MikeFooterLayout mikefooterlayout) {
		layout = mikefooterlayout;
	}

	@Override
	public final void start() {
		// Starts the listening animation; no text is set on start.
		com.telbevex.carmodel.view.MikeFooterLayout.startMikeAnimation(layout);
	}

	@Override
	public final void stop() {
		layout.dispatchText(layout.context
				.getString(R.string.recognize_finish));
		// The drawable is kept in layout.animation so release can find it and stop it later.
		layout.animation = (AnimationDrawable) layout.getResources()
				.getDrawable(2130968582);
		layout.iconView.setBackgroundDrawable(layout.animation);
		layout.animation.start();
		com.telbevex.carmodel.view.MikeFooterLayout.markStopped(layout);
	}

	@Override
	public final void cancel() {
		layout.dispatchText(layout.context.getString(R.string.recognize_stop));
		layout.animation = (AnimationDrawable) layout.getResources()
				.getDrawable(2130968581);
		layout.iconView.setBackgroundDrawable(layout.animation);
		layout.animation.start();
		com.telbevex.carmodel.view.MikeFooterLayout.markFinished(layout);
	}

	@Override
	public final void release() {
		if (layout.animation != null && layout.animation.isRunning()) {
			layout.animation.stop();
			layout.iconView
					.setBackgroundResource(R.drawable.ic_mike_default_selected);
			com.telbevex.carmodel.view.MikeFooterLayout.clearActive(layout);
		}
		MikeFooterHost host = layout.controller;
		com.telbevex.carmodel.view.MikeFooterLayout.markPending(layout);
	}

	final com.telbevex.carmodel.view.MikeFooterLayout layout;
}
