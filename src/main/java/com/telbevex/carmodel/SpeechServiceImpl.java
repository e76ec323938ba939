/*
 * Binder object handed to clients; it forwards each call unchanged to the owning SpeechService and
 * returns that service's boolean result.
 */
package com.telbevex.carmodel;

final class SpeechServiceImpl extends SpeechServiceStub {
	final SpeechService service;

	SpeechServiceImpl(SpeechService service) {
		this.service = service;
	}

	@Override
	public final boolean stopRecognizer() {
		return this.service.stopRecognizer();
	}

	@Override
	public final boolean setListener(String params, SpeechListener listener) {
		return this.service.setListener(params, listener);
	}

	@Override
	public final boolean abortRecognize() {
		return this.service.abortRecognize();
	}

}
