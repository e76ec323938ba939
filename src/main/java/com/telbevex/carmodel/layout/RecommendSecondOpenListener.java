/*
 * Click handler for the second slot, working on entry 1 of the owner's apkList. When the package
 * is installed it only shows a long toast built from fixed text and the key. Otherwise it disables
 * the first slot until the next new setData, then either shows the no-network toast or opens the
 * detail screen, as RecommendOpenListener does.
 */
package com.telbevex.carmodel.layout;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.model.RecommendEntity;
import com.telbevex.carmodel.util.InstallManager;
import com.telbevex.carmodel.util.NetworkUtil2;
import com.telbevex.carmodel.view.ApkDetailActivity2;

final class RecommendSecondOpenListener implements View.OnClickListener {
	final RecommendLayout owner;
	
	RecommendSecondOpenListener(RecommendLayout layout) {
		this.owner = layout;
	}

	@Override
	public final void onClick(View view) {
		// Needs at least two entries; with one or none the click is ignored.
		if (owner.apkList.size() <= 1) {
			return;
		}
		
		String packageName = ((RecommendEntity)owner.apkList.get(1)).packageName;
		String key = ((RecommendEntity)owner.apkList.get(1)).apkKey;
		
		if (InstallManager.isPackageInstalled(owner.context, packageName)) {
			// The duration argument 1 equals Toast.LENGTH_LONG.
			Toast.makeText(owner.context, "\u6b63\u5728\u4e3a\u60a8\u6253\u5f00APK_NAME" + key, 1).show();
		}
		else {
			owner.firstItem.setEnabled(false);
			if (!NetworkUtil2.isWifiOrAnyConnected(owner.context)) {
				Toast.makeText(owner.context, owner.context.getString(R.string.dialog_reco_no_network), Toast.LENGTH_LONG).show();
			} else {
				Intent toApkDetail = new Intent();
				toApkDetail.setClass(owner.context, ApkDetailActivity2.class);
				toApkDetail.putExtra("apk_name", key);
				owner.context.startActivity(toApkDetail);
			}
		}
	}
}
