/*
 * Single-method callback that receives an int and a String through onPick.
 */
package com.telbevex.carmodel.view;

public interface IndexTextCallback {

	public abstract void onPick(int i, String s);
}
