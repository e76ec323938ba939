/*
 * Common start, stop and state calls shared by both Bluetooth voice managers.
 */
package com.britezo.bluetooth;

public interface BluetoothController {
	  public void start();
	  public void stop();
	  public int getState();
}
