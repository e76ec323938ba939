package com.telbevex.carmodel.event;

/**
 * Callback that receives the new on or off state of a toggle.
 */
public interface ToggleListener  {
	public void onToggled(boolean on);
}
