/*
 * Declares an empty interface with no constants or methods.
 */
package com.telbevex.carmodel.view.memo;

public interface MemoConstants {
}
