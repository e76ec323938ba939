/*
 * Declares an empty public final class with no members.
 */
package com.telbevex.carmodel.view;

public final class PlaceholderHolder {
  }
