/*
 * Needs a data source with a non-empty id, and logs the handler and the isExcelDingOrCai flag.
 * With a handler present, it shows the excel_already_ding toast when the flag is true and
 * otherwise sends the data source as what 118.
 */
package com.telbevex.carmodel.view;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

final class ExtendLayoutDingListener implements View.OnClickListener {
	final ExtendLayout layout;

	ExtendLayoutDingListener(ExtendLayout xlayout) {
		this.layout = xlayout;
	}

	@Override
	public final void onClick(View v) {
		if (null != this.layout.dataSource
				&& FileUtils.isNonEmptyString(this.layout.dataSource.id)) {
			Log.d("ExtendLayout", "mHandler:" + this.layout.handler
					+ ",isExcelDingOrCai:"
					+ VoiceApplication.getInstance().isExcelDingOrCai());
			// Without a handler, only the log line above runs.
			if (null != this.layout.handler) {
				if (VoiceApplication.getInstance().isExcelDingOrCai()) {
					Toast.makeText(this.layout.activity, R.string.excel_already_ding,
							Toast.LENGTH_SHORT).show();
				} else {
					Message msg = new Message();
					msg.what = 118;
					msg.obj = this.layout.dataSource;
					this.layout.handler.sendMessage(msg);
				}
			}
		}
	}
}
