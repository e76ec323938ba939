/*
 * When the text is non-empty, builds a string with buildSearchUrl (given an empty first argument)
 * and ensureHttpPrefix. It sends that string, not the data source, to the handler as what 132.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.view.View;

import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;

final class ExtendLayoutCopyListener implements View.OnClickListener {
	final ExtendLayout layout;

	ExtendLayoutCopyListener(ExtendLayout xlayout) {
		this.layout = xlayout;
	}

	@Override
	public final void onClick(View v) {
		if (FileUtils.isNonEmptyString(this.layout.dataSource.text)) {
			Message msg = new Message();
			msg.what = 132;
			msg.obj = CommonUtil2.ensureHttpPrefix(CommonUtil2.buildSearchUrl("",
					this.layout.dataSource.text));
			this.layout.handler.sendMessage(msg);
		}
	}
}
