/*
 * On its broadcast this receiver stops further ordered delivery and lists this app's own launcher
 * activities. For each one it reads the received and sent byte totals of the owning uid from
 * TrafficStats. Entries with any traffic become TimeRecords, whose status, start and end fields
 * hold the uid, received bytes and sent bytes. Only the first record is saved: sent bytes as type
 * 1 and received bytes as type 2 in TrafficStatsStore.
 */
package com.telbevex.carmodel.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.model.TimeRecord;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.TrafficStatsStore;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TrafficDataSaveReceiver extends BroadcastReceiver {

	private List trafficList = null;
	private PackageManager packageManager = null;

	@Override
	public void onReceive(Context context, Intent arg1) {
		// Lower-priority receivers of an ordered broadcast will not receive it.
		abortBroadcast();
		packageManager = context.getPackageManager();
		trafficList = new ArrayList();

		Intent launcherIntent = new Intent();
		// Restricting the query to this package means every match resolves to the same application
		// and uid, which is why storing only the first record is enough.
		launcherIntent.setPackage(context.getPackageName());
		launcherIntent.setAction(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager manager = packageManager;
		List apps = manager.queryIntentActivities(launcherIntent, 0);
		for (Iterator iterator = apps.iterator(); iterator.hasNext();) {
			ResolveInfo info = (ResolveInfo) iterator.next();
			TimeRecord rd = new TimeRecord();
			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(info.activityInfo.packageName, 0);
				rd.setStatus(applicationInfo.uid);
				long startFlow = android.net.TrafficStats.getUidRxBytes(applicationInfo.uid);
				long endFlow = android.net.TrafficStats.getUidTxBytes(applicationInfo.uid);
				// A uid with neither count above zero, for example both 0 or the unsupported
				// value, is skipped by continue.
				if(startFlow > 0 || endFlow > 0){
					rd.setStartTime(startFlow);//receive
					rd.setEndTime(endFlow);//send
				}else{
					continue;
				}
			}catch (Exception e) {
				AnalyticsFactory.Wrapper().
				logError(VoiceApplication.getInstance(), "TrafficDataSaveReceiver", CommonUtil2.stackTraceToString(e));
				// A failed lookup nulls the record so it is not added to the list.
				rd = null;
			}
			if( rd != null){
				trafficList.add(rd);	
			}
		}
		if(trafficList.size() > 0) {
			TimeRecord rd = (TimeRecord)trafficList.get(0);
			TrafficStatsStore store = new TrafficStatsStore(context);
			store.recordFlow(rd.getEndTime(), 1);
			store.recordFlow(rd.getStartTime(), 2);
		}
	}

}
