/*
 * Marker type for ad providers: it declares no methods, so any class can implement it.
 */
package com.telbevex.carmodel.common;

public interface Provider
{
}
