/*
 * A lazily created singleton using double-checked locking; the static reportEvent needs no
 * instance and forwards each event id and argument, with the context, to the reporter that
 * AnalyticsFactory.create() returns.
 */
package com.telbevex.carmodel.util;

import android.content.Context;

import com.telbevex.carmodel.common.AnalyticsFactory;

public final class EventReporter {
  private static EventReporter instance = null;
  private static Object lock = new Object();

  private EventReporter() {
  }
  
  public static EventReporter getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new EventReporter();
        }
      }
    }
    return instance;
  }
  
  public static void reportEvent(Context paramContext, String eventId, String arg) {
		AnalyticsFactory.create().report(paramContext, eventId, arg);
	}
}
