package com.telbevex.carmodel.view;

/**
 * Closes the route card once the car route to a chosen map item has been handed to the map app.
 */
final class NavigateCarDelayedRunnable implements Runnable {
	final VoiceSearchActivity activity;

	NavigateCarDelayedRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.routeNavigation != null) {
			this.activity.routeNavigation.reset();
		}
	}
}
