package com.velvalia.hcicloudsdk.push;

import android.content.Context;

import com.velvalia.hcicloudsdk.api.TxAccountResult;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.io.IOException;
import java.util.Map;

final class PushCheckHandler extends PollingTask {
  
  private String url;
  private Map params;
  private TxAccountResult accountResult;
  private PushCallback callback;

  public PushCheckHandler(Context ctx, String url, TxAccountResult accResult, Map extraParams, PushCallback callback) {
    this.url = url;
    this.accountResult = accResult;
    this.params = extraParams;
    this.callback = callback;
    super.running = true;
  }
  
  @Override
  protected final void poll() {

    try {
      
      String token = "";
      String postBody = new ProfileRequestBuilder().setToken(token)
      .setTxid(Integer.parseInt(accountResult.getTxid()))
      .setEid(Integer.parseInt(accountResult.getEid()))
      .toJson();

      HttpRequest http = new HttpRequest();
      String responseTxt = http.setUrl(url)
          .setMethod(HttpMethod2.POST)
          .setPostBody(postBody)
          .addHeaders(params)
          .getResponseText();
      
      CloudLog.i("PushCheckHandler", "url:" + url);
      CloudLog.i("PushCheckHandler", "post body:" + postBody);
      CloudLog.i("PushCheckHandler", "response:" + responseTxt);

      TextHolder text = null;
      try {
        text = (TextHolder) PushService.parseResponse(responseTxt, TextHolder.class);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
      if (text == null) {
        callback.onSdkError("服务端响应失败");
        return;
      }

      TextValue textValue = text.getText();
      ResultData apiError = text.getError();
      if (textValue != null) {
        String response = textValue.getValue();
        if (response != null && response.length() != 0) {
          callback.onSuccess(response);
        } else {
          callback.onSdkError("服务端响应失败");
        }
      } else if (apiError != null) {
        callback.onFail(apiError.getCode(), apiError.getMessage());
      } else {
        callback.onSdkError("服务端响应失败");
      }

    } catch (InterruptedException | IOException e) {
      
      callback.onSdkError("网络连接失败");
      
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
