/*
 * Button handler for the network-error dialog that, through its XmlParseCallback, replaces the
 * progress dialog's message with a network-problem notice.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;

final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {

	final XmlParseCallback owner;

	NetworkErrorDialogListener(XmlParseCallback xmlparsecallback) {
		owner = xmlparsecallback;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		owner.activity.progressDialog.setMessage("您的网络连接好像有问题哦");
	}
}
