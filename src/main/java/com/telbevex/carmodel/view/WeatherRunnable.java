package com.telbevex.carmodel.view;

/**
 * Held in mRunnableWeather, which the activity never posts; running it does nothing.
 */
final class WeatherRunnable implements Runnable {
	final VoiceSearchActivity activity;

	WeatherRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
	}
}
