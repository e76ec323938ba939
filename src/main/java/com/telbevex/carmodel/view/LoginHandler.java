/*
 * Turns LoginActivity's status codes into UI. Codes 0 and 1 open SettingNameActivity2 and finish
 * the login screen. Codes 2 to 8 each show a short toast from a string resource, and other codes
 * are ignored. LoginCheckThread sends 0 to 3 and LoginThread sends 5 to 8; neither sends 4.
 */
package com.telbevex.carmodel.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;

final class LoginHandler extends Handler {
	final LoginActivity activity;
	
	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        // msg.obj must be a String or null; the empty messages both threads send leave it null.
        String snsUserId = (String) msg.obj;
        QZone.NAME.equals(snsUserId);
        switch (msg.what) {
        case 1:
        case 0: {
        	Intent intent = new Intent(activity.activity, SettingNameActivity2.class);
            activity.startActivity(intent);
            activity.activity.finish();
            break;
        }
        case 2:
            Toast.makeText(activity.activity, activity.getText(R.string.ser_username_null), Toast.LENGTH_SHORT).show();
            break;
        case 3:
        	Toast.makeText(activity.activity, activity.getText(R.string.username_format_wrong), Toast.LENGTH_SHORT).show();
        	break;
        case 4:
            Toast.makeText(activity.activity, activity.activity.getText(R.string.ser_password_wrong), Toast.LENGTH_SHORT).show();
            break;
        case 5:
            Toast.makeText(activity.activity, activity.activity.getText(R.string.ser_network_error1), Toast.LENGTH_SHORT).show();
            break;
        case 6:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.ser_network_null_error), Toast.LENGTH_SHORT).show();
        	break;
        case 7:
            Toast.makeText(activity.activity, activity.activity.getText(R.string.ser_identify_null), Toast.LENGTH_SHORT).show();
            break;
        case 8:
        	Toast.makeText(activity.activity, activity.activity.getText(R.string.ser_identify_expire), Toast.LENGTH_SHORT).show();
        	break;
        default:
            break;
	    }
	}
}
