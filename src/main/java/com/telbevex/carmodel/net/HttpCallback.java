package com.telbevex.carmodel.net;

/**
 * Result of a request started by ItemLoader, delivered on the main thread. Both methods do
 * nothing here; subclasses override what they need.
 */
public class HttpCallback {

	/** The response body. */
	public void onSuccess(String content) {
	}

	/** The request failed; the message describes why. */
	public void onFailure(Throwable error, String message) {
	}
}
