/*
 * Declares an empty interface; the Sincevoice service keeps a static field of this type.
 */
package com.telbevex.carmodel.tts;

public abstract interface TtsHandle
{
}
