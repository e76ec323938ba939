/*
 * Posted by WeatherTask while the activity's isRouteNavigation flag is set; passes the recognized
 * text to addRouteContent instead of looking up weather.
 */
package com.telbevex.carmodel.view;

final class RouteContentTask implements Runnable {
	final WeatherTask parent;
	private final String text;

	RouteContentTask(WeatherTask parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	public final void run() {
		parent.activity.addRouteContent(text);
	}
}
