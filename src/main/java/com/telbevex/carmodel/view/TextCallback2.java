package com.telbevex.carmodel.view;

/**
 * Receives a recognised command reply and hands it to the activity's result parser.
 */
final class TextCallback2 implements TextCallback {
	final VoiceSearchActivity activity;

	TextCallback2(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(String s) {
		this.activity.parseResult(s, true);
	}
}
