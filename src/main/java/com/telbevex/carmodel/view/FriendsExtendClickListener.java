package com.telbevex.carmodel.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * Share button: needs at least one selected friend and a known account type.
 */
final class FriendsExtendClickListener implements View.OnClickListener {
	FriendsExtendClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	final FriendsActivity activity;

	@Override
	public final void onClick(View v) {
		if (this.activity.pendingItems.isEmpty()) {
			Toast.makeText(this.activity.context, this.activity
					.getText(R.string.warning_select_guys), Toast.LENGTH_SHORT)
					.show();
		} else {
			// Only "RENREN" and "WEIBO" map to a platform; any other type, or null, makes the
			// click do nothing once friends are selected.
			if (this.activity.userType != null) {
				String platformName = null;

				if ("RENREN".equals(this.activity.userType)) {
					platformName = "renren";
				} else if ("WEIBO".equals(this.activity.userType)) {
					platformName = SinaWeibo.NAME;
				}

				if (platformName != null) {
					FriendsActivity.startFriendsTask(this.activity,
							platformName);
					Intent intent = new Intent(this.activity.hostActivity,
							SettingNameActivity2.class);
					this.activity.hostActivity.startActivity(intent);
					// Finishes the host activity so back does not return to the friend picker.
					this.activity.hostActivity.finish();
				}
			}
		}
	}
}
