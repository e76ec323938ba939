/*
 * Rebuilds the stored app list. It first clears all app infos in AppInfoDatabase, then inserts the
 * currently installed apps when that list is non-null and non-empty, so an empty result leaves the
 * table cleared. It runs on a thread started by UnInstallOrInstallReceiver, whose tag labels any
 * logged error.
 */
package com.telbevex.carmodel.event;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppManager;
import com.telbevex.carmodel.database.AppInfoDatabase;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.List;

final class DatabaseUpdateTask implements Runnable {

	final UnInstallOrInstallReceiver receiver;

	 DatabaseUpdateTask(UnInstallOrInstallReceiver receiver)	
	{
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		try{
			AppInfoDatabase mDBHelper = new AppInfoDatabase(VoiceApplication.getInstance());
			mDBHelper.clearAppInfos();
			AppManager.getInstance();
			List mUserInfoList = AppManager.getInstalledApps();
			if (null != mUserInfoList && mUserInfoList.size() > 0 )
			{
				mDBHelper.insertAppInfos(mUserInfoList);
			}
		}catch(Exception e)
		{
			AnalyticsFactory.Wrapper().
			logError(VoiceApplication.getInstance(), receiver.tag, CommonUtil2.stackTraceToString(e));

		}

	}
}
