package com.telbevex.carmodel.dialog;

/**
 * Marker type with no methods, held in AlertBuilder.iconCallback.
 */
public interface ImageCallback {
}
