/*
 * Click handler for the first recommendation slot. It reads entry 0 of the owner's apkList and
 * launches the app when its package is installed. It shows a no-network toast when there is no
 * connection, and otherwise opens ApkDetailActivity2.
 */
package com.telbevex.carmodel.layout;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.RecommendEntity;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.InstallManager;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.view.ApkDetailActivity2;

final class RecommendOpenListener implements View.OnClickListener {
	final RecommendLayout owner;

	RecommendOpenListener(RecommendLayout layout) {
		this.owner = layout;
	}

	@Override
	public final void onClick(View view) {
		// apkList is filled by setData; an empty list makes the click do nothing.
		if (owner.apkList.size() <= 0) {
			return;
		}

		String packageName = ((RecommendEntity) owner.apkList.get(0)).packageName;
		String key = ((RecommendEntity) owner.apkList.get(0)).apkKey;

		if (InstallManager.isPackageInstalled(owner.context, packageName)) {
			CommonUtil2.launchApp(owner.context, packageName);
		} else if (!NetworkUtil2.isWifiOrAnyConnected(owner.context)) {
			Toast.makeText(owner.context,
					owner.context.getString(R.string.dialog_reco_no_network),
					Toast.LENGTH_LONG).show();
		} else {
			Intent toApkDetail = new Intent();
			toApkDetail.setClass(owner.context, ApkDetailActivity2.class);
			// The extra named apk_name carries the entry's apkKey, not its apkName.
			toApkDetail.putExtra("apk_name", key);
			owner.context.startActivity(toApkDetail);
		}
	}
}
