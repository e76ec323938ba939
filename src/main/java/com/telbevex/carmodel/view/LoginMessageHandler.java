/*
 * Turns the numeric codes sent by login and account-bind worker threads into UI actions on the
 * handler's thread. Codes 0 and 1 open PersonalActivity and finish the login screen, and codes 2
 * to 8 each show a short toast from a string resource. Codes 5 to 8 match those BindAccountThread
 * sends and 0, 1 and 4 match those SharePlatformListener sends. Any other code is ignored.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.location.PersonalActivity;

final class LoginMessageHandler extends Handler {
	final NewLoginActivity activity;

	LoginMessageHandler(NewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		final Intent intent;

		switch (msg.what) {
		case 0: {
			intent = new Intent(activity.activity, PersonalActivity.class);
			activity.startActivity(intent);
			activity.activity.finish();
			break;
		}
		// Code 1 repeats the navigation of code 0. It is sent after an account bind has been
		// started for a user who already has a ks_acct_code.
		case 1: {
			intent = new Intent(activity.activity, PersonalActivity.class);
			activity.startActivity(intent);
			activity.activity.finish();
		}
		break;
		case 2: {
			Toast.makeText(activity.activity, activity.getText(R.string.account_not_bind_mobile), Toast.LENGTH_SHORT).show();
		}
		break;
		case 3: {
			Toast.makeText(activity.activity, activity.getText(R.string.login_server_timeout), Toast.LENGTH_SHORT).show();
		}
		break;
		case 4: {
			Toast.makeText(activity.activity, activity.activity.getText(R.string.login_exception), Toast.LENGTH_SHORT).show();
		}
		break;
		// Code 5 covers every failed bind except -2 and -3: an empty reply, non-JSON text, -1 or
		// any other non-positive value.
		case 5: {
			Toast.makeText(activity.activity, activity.activity.getText(R.string.account_bind_connect_server_error), Toast.LENGTH_SHORT).show();
		}
		break;
		case 6: {
			Toast.makeText(activity.activity, activity.activity.getText(R.string.account_bind_connect_server_ok), Toast.LENGTH_SHORT).show();
		}
		break;
		case 7: {
			Toast.makeText(activity.activity, activity.activity.getText(R.string.account_bind_exist_account), Toast.LENGTH_SHORT).show();
		}
		break;
		case 8: {
			Toast.makeText(activity.activity, activity.activity.getText(R.string.account_bind_illegal_operation), Toast.LENGTH_SHORT).show();
		}
		break;
		}
	}

}
