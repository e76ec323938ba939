/*
 * A singleton that vibrates the device in a repeating pattern until cancelled, fetching the
 * Vibrator service lazily from the first context it is given.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.os.Vibrator;

public final class VibratorHelper {
	private static VibratorHelper instance = null;
	private static Object lock = new Object();
	private Vibrator vibrator;
	
	public static VibratorHelper getInstance() {
		if(instance == null) {
			synchronized(lock) {
				if(instance == null) {
					instance = new VibratorHelper();
				}
			}
		}
		return instance;
	}
	
	private VibratorHelper() {
		
	}
	
	public final void vibrate(Context context) {
		if(vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		// The pattern waits 1000 ms, then vibrates 1000 ms; repeat index 0 loops it from the start
		// until cancelVibrate is called.
		long[] vibratePattern = new long[] { 1000, 1000 };
		vibrator.vibrate(vibratePattern, 0);
	}
	
	public final void cancelVibrate(Context context) {
		if(vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.cancel();
	}
}
