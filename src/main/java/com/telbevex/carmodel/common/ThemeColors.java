package com.telbevex.carmodel.common;

/**
 * Background colours of the app download buttons, one for each state of the app.
 */
public final class ThemeColors {

	/** Not downloaded yet: green. */
	public static int idleColor = 0xFF4CAF50;
	public static int downloadColor = 0xFF4CAF50;
	/** Downloading: orange. */
	public static int downloadingColor = 0xFFFF9800;
	/** Downloaded, ready to install: blue. */
	public static int downloadedColor = 0xFF2196F3;
	/** Installed, can be opened: grey. */
	public static int installedColor = 0xFF9E9E9E;
	public static int backgroundColor = 0xFF9E9E9E;
}
