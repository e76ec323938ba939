/*
 * Ends HelpCmdActivity with a chosen command: the id of the message's BaseItem goes into a bundle
 * inside the result intent, the result code is set to 121, and the activity finishes.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telbevex.carmodel.model.BaseItem;

final class HelpCmdHandler extends Handler {
	final HelpCmdActivity activity;
	
	HelpCmdHandler(HelpCmdActivity helpCmdActivity) {
		activity = helpCmdActivity;
	}

	HelpCmdHandler(HelpCmdActivity helpCmdActivity, byte ignored) {
		this(helpCmdActivity);
	}

	@Override
	public final void handleMessage(Message message) {
	      // message.what is never checked, so every message must carry a BaseItem in obj or this
	      // cast throws.
	      Object item = (BaseItem)message.obj;
	      String str = ((BaseItem)item).id;
	      Intent intent = new Intent();
	      Bundle bundle = new Bundle();
	      bundle.putString("chatting_content_string", str);
	      intent.putExtra("chatting_content_bundle", bundle);
	      activity.setResult(121, intent);activity.finish();
	}
}
