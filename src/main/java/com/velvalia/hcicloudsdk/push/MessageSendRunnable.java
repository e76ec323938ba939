package com.velvalia.hcicloudsdk.push;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

final class MessageSendRunnable implements Runnable {

  private PushService service;
  
  MessageSendRunnable(PushService service) {
    this.service = service;
  }
    
  @Override
  public final void run() {
    while (!service.stopped) {
      try {
        synchronized(service.sendLock) {
          if (service.connState == ConnState.WS_READY) {
            if (service.sendMsgList.size() > 0) {
              String slice = (String) service.sendMsgList.remove(0);
              service.wsClient.a(slice);
              CloudLog.i("TxSimplePush", "sendTextMessage, " + slice);
              CloudLog.i("TxSimplePush", "sendMsgList.size() = " + service.sendMsgList.size());
              continue;
            } else {
              CloudLog.i("TxSimplePush", "wait...");
            }
          }
          service.sendLock.wait();
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    CloudLog.i("TxSimplePush", "sendMsgThread finished!");
    service.sendMsgList.clear();
    service.sendMsgList = null;
    service.sendLock = null;
    service.sendThread = null;
  }
}
