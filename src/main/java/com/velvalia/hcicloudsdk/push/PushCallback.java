package com.velvalia.hcicloudsdk.push;

import a.a.a.a.d;
import a.a.a.a.g;
import a.a.a.a.v;

import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.util.ArrayList;

public class PushCallback {

  final PushService service;
  
  PushCallback(PushService service) {
    this.service = service;
  }
  
  public void onSuccess(String param) {
    CloudLog.i("TxSimplePush", "onSuccess " + param);
    
    if (service.released) {
      CloudLog.i("TxSimplePush", "isReleased: " + service.released);
      return;
    }
    
    service.connState = ConnState.WS_CLOSED;
    service.displayList = new ArrayList();
    service.scheduleThread = new DisplayScheduleThread(service);
    service.scheduleThread.start();
    service.stopped = false;
    service.sendLock = new Object();
    service.sendMsgList = new ArrayList();
    service.sendThread = new Thread(new MessageSendRunnable(service));
    service.sendThread.start();
    
    service.wsClient = new d();
    
    try {
      v opt = new v(); 
      opt.b();
      service.wsClient.a(param, service.wsListener, opt);
    } catch (g e) {
      e.printStackTrace();
    }
  }
  
  public void onFail(int err, String message) {
    CloudLog.i("TxSimplePush", "onFail " + err + " " + message);
    
    CloudLog.i("TxSimplePush", "reConnect");
    service.wsConnected = false;
    if (service.retryDelay >= PushService.maxRetryDelay) {
        service.retryDelay = PushService.maxRetryDelay;
    } else {
        service.retryDelay <<= 1;
    }
    try {
        Thread.sleep(service.retryDelay);
    } catch (InterruptedException e) {
        e.printStackTrace();
        return;
    }
    service.start(service.context, service.accountResult);
  }
  
  public void onSdkError(String errMsg) {
    CloudLog.i("TxSimplePush", "onSdkError " + errMsg);
    
    CloudLog.i("TxSimplePush", "reConnect");
    service.wsConnected = false;
    if (service.retryDelay >= PushService.maxRetryDelay) {
        service.retryDelay = PushService.maxRetryDelay;
    } else {
        service.retryDelay <<= 1;
    }
    try {
        Thread.sleep(service.retryDelay);
    } catch (InterruptedException e) {
        e.printStackTrace();
        return;
    }
    service.start(service.context, service.accountResult);
  }
  
}
