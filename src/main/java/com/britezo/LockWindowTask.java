/*
 * A timer task that locks the screen through the application each time the timer runs it.
 */
package com.britezo;

import java.util.TimerTask;

final class LockWindowTask extends TimerTask {

	final VoiceApplication application;

	private LockWindowTask(VoiceApplication application) {
		super();
		this.application = application;
	}

	/**
	 * The byte argument is ignored; this is the only constructor reachable from outside the class.
	 */
	LockWindowTask(VoiceApplication application, byte ignored) {
		this(application);
	}

	@Override
	public final void run() {
		application.lockScreen();
	}
}
