/*
 * Callback that receives the index of a newly selected reminder page.
 */
package com.telbevex.carmodel.view.memo;

public abstract interface PageSelectListener
{
  public abstract void onPageSelected(int paramInt);
}
