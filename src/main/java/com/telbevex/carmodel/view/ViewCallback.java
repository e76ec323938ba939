package com.telbevex.carmodel.view;

/**
 * Callback with a single no-argument completion method.
 */
public abstract interface ViewCallback {
	abstract void onDone();
}
