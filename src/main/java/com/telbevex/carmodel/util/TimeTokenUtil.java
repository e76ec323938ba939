/*
 * Wraps text values in a timestamp header so a cache can tell when they expire: encode prepends
 * the current time and a 900-second lifetime, isExpired parses the header back, and decode strips
 * it. Values without a valid header never count as expired and come back unchanged.
 */
package com.telbevex.carmodel.util;

final class TimeTokenUtil {
  // Header layout: 13-digit save time in millis, '-', lifetime in seconds, ' '
  static String buildTimestampHeader() {
    String header = System.currentTimeMillis() + "";

    while (header.length() < 13)
      header = "" + header;

    header = header + "-900 ";

    return header;
  }

  static String prependTimestampHeader(String value) {
    return buildTimestampHeader() + value;
  }

  /**
   * A header is valid when the value is longer than 15 bytes, byte 13 is '-' and the first space
   * comes after index 14, so the lifetime has at least one digit.
   */
  static boolean isValidHeader(byte[] header) {
    return (header != null) &&
            (header.length > 15) &&
            (header[13] == 45) &&
            (indexOfSpace(header) > 14);
  }

  /**
   * Throws when end is before begin; if the data runs short, the tail of the copy stays zero.
   */
  static byte[] copyRange(byte[] data, int begin, int end) {
    int len = end - begin;
    if (len < 0) {
      throw new IllegalArgumentException(begin + " > " + end);
    }
    byte[] result = new byte[len];
    System.arraycopy(data, begin, result, 0, Math.min(data.length - begin, len));
    return result;
  }

  static int indexOfSpace(byte[] data) {
    int i = 0;
    for (; i < data.length; i++) {
      if (data[i] == 32) return i;
    }

    return -1;
  }

  static boolean isExpired(String value) {
    byte[] bytes = value.getBytes();
    String[] parts;
    if (isValidHeader(bytes)) {
      // For "1000000000000-900 x" this yields the save time "1000000000000" and the lifetime
      // "900".
      parts = new String[] { new String(copyRange(bytes, 0, 13)), new String(copyRange(bytes, 14, indexOfSpace(bytes))) };
    } else {
      parts = null;
    }
    if (parts != null && parts.length == 2) {
      String saveTimeText = parts[0];
      // Leading zeros are removed before parsing; non-digit text makes Long.valueOf throw
      // NumberFormatException.
      while (saveTimeText.startsWith("0")) {
        saveTimeText = saveTimeText.substring(1, saveTimeText.length());
      }
      long saveTime = Long.valueOf(saveTimeText);
      long lifetimeSeconds = Long.valueOf(parts[1]);
      // With the numbers above, the value expires once the clock passes 1000000900000 ms.
      if (System.currentTimeMillis() > saveTime + lifetimeSeconds * 1000L) {
        return true;
      }
    }
    return false;
  }

  static String stripTimestampHeader(String value) {
    // The first space ends the header, so the value's own text may contain further spaces.
    return value != null && isValidHeader(value.getBytes()) ? value.substring(value.indexOf(' ') + 1, value.length()) : value;
  }

  // The same steps under the names FileCache uses.

  /** isExpired: the value's lifetime is over. */
  static boolean isEmpty(String value) {
    return isExpired(value);
  }

  /** stripTimestampHeader: the value without its header. */
  static String decode(String value) {
    return stripTimestampHeader(value);
  }

  /** prependTimestampHeader: the value with a header of now and 900 seconds. */
  static String encode(String value) {
    return prependTimestampHeader(value);
  }
}
