/*
 * Callback interface with one method, onFinished, which takes no arguments and returns nothing.
 */
package com.telbevex.carmodel.view;

public interface OnFinishedListener {
    public abstract void onFinished();
}
