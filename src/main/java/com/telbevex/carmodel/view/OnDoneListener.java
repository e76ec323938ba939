/*
 * Callback interface with one method, onDone, which takes no arguments and returns nothing.
 */
package com.telbevex.carmodel.view;

public interface OnDoneListener
{
	void onDone();
}
