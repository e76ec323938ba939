/*
 * Single-method callback that takes two int values on a size change.
 */
package com.telbevex.carmodel.view;

public abstract interface SizeChangeListener
{
  public abstract void onSizeChanged(int paramInt1, int paramInt2);
}
