/*
 * A DialNumberCallback whose onSelect starts a new NearbySearchThread on every call and ignores
 * the selected string; onFinish does nothing.
 */
package com.telbevex.carmodel.view;

final class SearchCallback implements DialNumberCallback {
	final VoiceSearchActivity activity;

	SearchCallback(VoiceSearchActivity voicesearchactivity) {
		activity = voicesearchactivity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSelect(String s) {

		new NearbySearchThread(this).start();
	}
}
