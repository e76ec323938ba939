package com.telbevex.carmodel.view;

/**
 * Callback with a primary and a secondary action, each taking nothing.
 */
public abstract interface GuideCallback {
	abstract void onPrimaryAction();

	abstract void onSecondaryAction();
}
