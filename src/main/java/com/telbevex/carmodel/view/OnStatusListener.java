/*
 * Listener interface with no methods, so implementing it requires nothing.
 */
package com.telbevex.carmodel.view;

public interface OnStatusListener
{
}
