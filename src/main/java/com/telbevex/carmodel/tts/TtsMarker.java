/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.telbevex.carmodel.tts;

public abstract interface TtsMarker
{
}
