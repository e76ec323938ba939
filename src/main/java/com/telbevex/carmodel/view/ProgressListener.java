package com.telbevex.carmodel.view;

/**
 * Callback receiving a single integer progress value.
 */
public abstract interface ProgressListener {
	abstract void onProgress(int newProgress);
}
