/*
 * Loads the hot command list from the server's hot_command.xml off the UI thread. It stores the
 * list on HotInfoLayout and VoiceApplication, then posts HotInfoLoadedRunnable to display it.
 */
package com.telbevex.carmodel.view;

import com.britezo.VoiceApplication;
import com.telbevex.carmodel.common.AppConstants;

final class HotCommandFetchThread extends Thread {
	final HotInfoLayout layout;
	
	HotCommandFetchThread(HotInfoLayout hotInfoLayout) {
		layout = hotInfoLayout;
	}
	
	@Override
	  public final void run() {
	    layout.hotCommands = layout.fetchCommands(AppConstants.SERVER + "/soft/hot_command.xml");
	    VoiceApplication.getInstance().setHotCommands(layout.hotCommands);
	    layout.handler.post(new HotInfoLoadedRunnable(this));
	  }
}
