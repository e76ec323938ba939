/*
 * Sends the layout's data source to its handler as what 117, but only when the source, a non-empty
 * id and the handler are all present.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.util.FileUtils;

final class ExtendLayoutCollectListener implements View.OnClickListener {
	final ExtendLayout layout;

	ExtendLayoutCollectListener(ExtendLayout xlayout) {
		this.layout = xlayout;
	}

	public final void onClick(View v) {
		if (null != this.layout.dataSource
				&& FileUtils.isNonEmptyString(this.layout.dataSource.id)
				&& null != this.layout.handler) {
			Message msg = new Message();
			msg.what = 117;
			msg.obj = this.layout.dataSource;
			this.layout.handler.sendMessage(msg);
		}
	}
}
