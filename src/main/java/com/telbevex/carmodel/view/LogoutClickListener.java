/*
 * Confirm handler that logs the user out of linked accounts from SettingsActivity. For each
 * binding flag VoiceApplication reports, it builds the matching unbind delegate, turns WeiboSender
 * off and calls resetFlags, so several bindings mean several rounds. It then clears isBindKs and
 * both stored account values before cancelling the dialog.
 */
package com.telbevex.carmodel.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.telbevex.carmodel.weibo.WeiboSender;
import com.telbevex.carmodel.weibo.WeiboSenderDelegate;
import com.britezo.VoiceApplication;

final class LogoutClickListener implements android.content.DialogInterface.OnClickListener {

	final SettingsActivity activity;
	/*通过传参将显示登陆与否的TextView设置给textView*/
	private final TextView textView;

	LogoutClickListener(SettingsActivity settingsactivity, TextView textview)
	{
		activity = settingsactivity;
		textView = textview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The status text changes to the logged-out string whichever accounts were bound.
		textView.setText(2131493856);
		if(VoiceApplication.getInstance().getIsBindRenren())
		{
			WeiboSenderDelegate delegate = new UnbindRenrenTask(this);
			WeiboSender.enabled = false;
			delegate.resetFlags();
		}
		if(VoiceApplication.getInstance().getIsBindSina())
		{
			WeiboSenderDelegate delegate = new UnbindSinaTask(this);
			WeiboSender.enabled = false;
			delegate.resetFlags();
		}
		if(VoiceApplication.getInstance().getIsBindTencent())
		{
			WeiboSenderDelegate delegate = new UnbindTencentTask(this);
			WeiboSender.enabled = false;
			delegate.resetFlags();
		}
		if(VoiceApplication.getInstance().getIsBindQzone())
		{
			WeiboSenderDelegate delegate = new UnbindQzoneTask(this);
			WeiboSender.enabled = false;
			delegate.resetFlags();
		}
		
		VoiceApplication.getInstance().isBindKs = false;
		// Putting null removes each key, and commit writes to storage before returning.
		activity.prefs.edit().putString("ks_acct_code", null).putString("ksAcctId", null).commit();
		dialoginterface.cancel();
	}
}
