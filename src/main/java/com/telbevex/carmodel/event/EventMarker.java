/*
 * Marker interface with no methods; it only tags the types that implement it.
 */
package com.telbevex.carmodel.event;

public interface EventMarker
{
}
