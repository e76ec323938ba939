/*
 * Reacts to events from its superclass h for a PushService owner and updates the owner's shared
 * state. a() counts the connection, marks it WS_OPEN and passes a sign built from
 * owner.accountResult to wsClient.a. a(int, String) calls tryReconnectWS whether or not the owner
 * is released. a(String) parses a JSON message and branches on its cmdid. The other two handlers
 * log and ignore events once owner.released is set.
 */
package com.velvalia.hcicloudsdk.push;

import a.a.a.a.h;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import org.json.JSONObject;

final class PushWebSocket extends h
{
	private static final String TAG = "TxSimplePush";
	private static final String KEY_CMDID = "cmdid";
	private static final int CMDID_CONFIG_HOLDER = 9001;
	private static final int CMDID_PAYLOAD = 9051;

	private PushService owner;

	PushWebSocket(PushService owner)
	{
		this.owner = owner;
	}

	/** {@inheritDoc} */
	@Override
	public final void a()
	{
		super.a();
		CloudLog.i(TAG, "onOpen()");

		if (owner.released)
		{
			CloudLog.i(TAG, "isReleased: " + owner.released);
			return;
		}

		owner.updateConnCount(true);

		// WS_OPEN is not yet ready: the state moves to WS_READY only after a 9001 reply whose
		// level is 0.
		owner.connState = ConnState.WS_OPEN;
		if (owner.wsClient != null)
		{
			String sign = owner.buildSign(owner.accountResult);
			owner.wsClient.a(sign);
		}
		else
		{
			CloudLog.i(TAG, "error: websocket is null!");
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void a(int code, String reason)
	{
		super.a(code, reason);
		CloudLog.i(TAG, "onClose, code = " + code + ", reason = " + reason);
		owner.tryReconnectWS();
	}

	/** {@inheritDoc} */
	@Override
	public final void a(String message)
	{
		super.a(message);
		CloudLog.i(TAG, "onTextMessage()");

		if (owner.released)
		{
			CloudLog.i(TAG, "isReleased: " + owner.released);
			return;
		}

		try
		{
			JSONObject json = new JSONObject(message);
			CloudLog.i(TAG, json.toString());
			int cmdid = json.getInt(KEY_CMDID);
			switch (cmdid)
			{
			// At level 0, the connection is marked ready, threads waiting on owner.sendLock are
			// woken, and retryDelay goes back to its initial value; any other level is only
			// logged.
			case CMDID_CONFIG_HOLDER:
				ConfigHolder config = (ConfigHolder) PushService.parseResponse(
						message, ConfigHolder.class);
				if (config.getError() != null)
					CloudLog.e(TAG, "code = " + config.getError().getCode()
							+ ", " + config.getError().getMessage());
				if (config.getConfig() != null)
				{
					int codeTime = config.getConfig().getLevel();
					// 返回code =0，授权成功！
					if (codeTime == 0)
					{
						owner.connState = ConnState.WS_READY;
						// 通知等待中的线程
						synchronized (owner.sendLock)
						{
							owner.sendLock.notifyAll();
						}
						// 重置重连间隔
						owner.retryDelay = PushService.initialRetryDelay;
					}
					else
					{
						CloudLog.e(TAG, "获取授权失败！code = " + codeTime);
					}
				}
				break;
			case CMDID_PAYLOAD:
				ResponseWrapper payload = (ResponseWrapper) PushService
						.parseResponse(message, ResponseWrapper.class);
				// TimestampList parses the payload in its constructor, so the parsing runs under
				// the PushService.class monitor too.
				synchronized (PushService.class)
				{
					TimestampList list = new TimestampList(message, payload);
					owner.displayList.add(list);
				}
				break;
			default:
				CloudLog.w(TAG, "未处理的cmdid = " + cmdid);
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
}
