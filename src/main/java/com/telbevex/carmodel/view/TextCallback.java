package com.telbevex.carmodel.view;

/**
 * Callback that delivers a single string result.
 */
public interface TextCallback {

	public abstract void onResult(String s);
}
