/*
 * Runs once the hot command fetch is done: it hides HotInfoLayout's progress indicator, then shows
 * the fetched commands.
 */
package com.telbevex.carmodel.view;

final class HotInfoLoadedRunnable implements Runnable {
	final HotCommandFetchThread loader;
	
	HotInfoLoadedRunnable(HotCommandFetchThread commandFetchThread) {
		loader = commandFetchThread;
	}
	
	@Override
	public final void run() {
		this.loader.layout.dismissProgress();
		loader.layout.showCommands();
	}
}
