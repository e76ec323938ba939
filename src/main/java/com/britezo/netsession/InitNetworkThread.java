/*
 * Creates and initializes the owning session's chunked network connection in the background, first
 * trying to bring up mobile data when auto-connect is on. A failure is reported and sets error
 * code -1 in the shared holder, which AsrSession.getResult then reports as error.
 */
package com.britezo.netsession;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.Analy;
import com.britezo.common.SysConst;
import com.britezo.util.CommonUtil;
import com.britezo.util.MobileDataMgr;
import com.britezo.util.NetworkUtil;

import java.util.Date;

final class InitNetworkThread extends Thread {

	final NetSession owner;
	private ResultStatus result;

	public InitNetworkThread(NetSession netSession, ResultStatus status) {
		super();
		this.owner = netSession;

		result = status;
	}

	@Override
	public final void run() {
		Date startDate, endDate;
		try {
			// Does nothing if the session already has a connection.
			if (null == owner.network) {

				// 尝试自动连接数据网络
				if (CommonUtil.getAutoConnOpen()) {
					MobileDataMgr net = new MobileDataMgr(
							VoiceApplication.getInstance());
					net.ConnectMobile(1000);
				}

				startDate = new Date();

				// network is assigned before init runs, so other threads can see a connection that
				// is not ready yet; they check getInitState before using it.
				owner.network = new NetworkUtil(SysConst.REC_URL);
				owner.network.setChunk(true);
				owner.network.init();

				endDate = new Date();
				long time = endDate.getTime() - startDate.getTime();
				Log.d(SysConst.TAG, "init network  time = " + time);
			}
		} catch (Exception e) {
			Analy.getAnaly().onError(VoiceApplication.getInstance(), "MSC",
					CommonUtil.getExceptionTrace(e));
			result.setErrorCode(-1);
		}
	}
}
