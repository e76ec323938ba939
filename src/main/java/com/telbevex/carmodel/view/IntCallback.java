/*
 * Single-method callback that receives one int through onSelect.
 */
package com.telbevex.carmodel.view;

public interface IntCallback {

	public abstract void onSelect(int i);
}
