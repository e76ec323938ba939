package com.telbevex.carmodel.view;

/**
 * Closes the route card once the car route has been handed to the map app.
 */
final class NavigateCarRunnable implements Runnable {
	final VoiceSearchActivity activity;

	NavigateCarRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.routeNavigation != null) {
			this.activity.routeNavigation.reset();
		}
	}
}
