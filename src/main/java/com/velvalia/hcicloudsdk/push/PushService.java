package com.velvalia.hcicloudsdk.push;

import com.telbevex.carmodel.common.AppConstants;

import a.a.a.a.d;
import a.a.a.a.h;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.velvalia.hcicloudsdk.api.TxAccountResult;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class PushService {

    static long maxRetryDelay = 256000L;
    volatile long retryDelay = initialRetryDelay;
    static long initialRetryDelay = 1000;
    View bannerView;
    static String overlayPermission = "android.permission.SYSTEM_ALERT_WINDOW";
    
    volatile boolean wsConnected = false;
    boolean released = false;
    Context context;
    private String serverUrl;
    private Map requestParams;
    TxAccountResult accountResult;
    
    d wsClient;
    h wsListener;
    Thread sendThread;
    List displayList;
    Thread scheduleThread;
    ExecutorService executor;
    ConnState connState;
    Object sendLock;
    ArrayList sendMsgList;
    boolean stopped;
    
    public PushService() {
      wsListener = new PushWebSocket(this);
    }
    
    public static Object parseResponse(String responseTxt, Class classType) throws IllegalAccessException, InstantiationException, JSONException {
      
      Object result = null;
      
      if (classType.equals(ConfigHolder.class)) {
        
        JSONObject json = new JSONObject(responseTxt);
        ConfigHolder root = new ConfigHolder();
        
        ResultData error = null;
        if (json.has("error")) {
          JSONObject errorJson = json.getJSONObject("error");
          error = new ResultData();
          if (errorJson.has("code")) {
            int code = errorJson.getInt("code");
            error.setCode(code);
          }
          if (errorJson.has("message")) {
            String message = errorJson.getString("message");
            error.setMessage(message);
          }
        }
        root.setData(error);

        Config data = null;
        if (json.has("data")) {
          data = new Config();
          JSONObject dataJson = json.getJSONObject("data");
          if (dataJson.has("code")) {
            int code = dataJson.getInt("code");
            data.setLevel(code);
          }
          if (dataJson.has("message")) {
            String message = dataJson.getString("message");
          }
        }
        root.setConfig(data);
        if (json.has("apiVersion")) {
          String apiVersion = json.getString("apiVersion");
        }
        if (json.has("cmdid")) {
          int cmdid = json.getInt("cmdid");
        }
        if (json.has("timestamp")) {
          long timestamp = json.getLong("timestamp");
        }
        result = root;
        
      } else if (classType.equals(ResponseWrapper.class)) {
        
        JSONObject json = new JSONObject(responseTxt);
        ResponseWrapper root = new ResponseWrapper();
        
        ResultData error = null;
        if (json.has("error")) {
          JSONObject errorJson = json.getJSONObject("error");
          error = new ResultData();
          if (errorJson.has("code")) {
            int code = errorJson.getInt("code");
            error.setCode(code);
          }
          if (errorJson.has("message")) {
            String message = errorJson.getString("message");
            error.setMessage(message);
          }
        }
        root.setData(error);

        ResponseBody data = null;
        if (json.has("data")) {
          data = new ResponseBody();
          JSONObject dataJson = json.getJSONObject("data");
          if (dataJson.has("displayData")) {
            ResponseItem item = new ResponseItem();
            
            JSONObject displayJson = dataJson.getJSONObject("displayData");
            if (displayJson.has("pushId")) {
              String name = displayJson.getString("pushId");
              item.setName(name);
            }
            if (displayJson.has("info")) {
              ItemDetail detail = new ItemDetail();
              JSONObject infoJson = displayJson.getJSONObject("info");
              if (infoJson.has("title")) {
                String url = infoJson.getString("title");
                detail.setUrl(url);
              }
              if (infoJson.has("stream")) {
                String author = infoJson.getString("stream");
                detail.setAuthor(author);
              }
              if (infoJson.has("jumpType")) {
                int duration = infoJson.getInt("jumpType");
                detail.setDuration(duration);
              }
              if (infoJson.has("url")) {
                String description = infoJson.getString("url");
                detail.setDescription(description);
              }
              if (infoJson.has("packageName")) {
                String tag = infoJson.getString("packageName");
                detail.setTag(tag);
              }
              if (infoJson.has("className")) {
                String source = infoJson.getString("className");
                detail.setSource(source);
              }
              if (infoJson.has("message")) {
                String image = infoJson.getString("message");
                detail.setImage(image);
              }
              item.setDetail(detail);
            }
            
            if (displayJson.has("strategy")) {
              ItemList summary = (ItemList) ItemList.class.newInstance();
              JSONObject strategyJson = displayJson.getJSONObject("strategy");
              int count = strategyJson.getInt("displayType");
              summary.setCount(count);
              ArrayList entries = new ArrayList<>();
              JSONArray displayTimeList = strategyJson.getJSONArray("displayTimeList");
              for (int i = 0; i < displayTimeList.length(); i++) {
                String displayTime = displayTimeList.getString(i);
                entries.add(displayTime);
              }
              summary.setEntries(entries);
              if (strategyJson.has("closeCondition")) {
                int progress = strategyJson.getInt("closeCondition");
                summary.onProgress(progress);
              }
              item.setSummary(summary);
            }

            data.setItem(item);
          }
          
          if (dataJson.has("targeList")) {
            ArrayList payload = new ArrayList<>();
            JSONArray target = dataJson.getJSONArray("targeList");
            for (int i = 0; i < target.length(); i++) {
              JSONObject targetJson = target.getJSONObject(i);
              ProgressListener progress = (ProgressListener) ProgressListener.class.newInstance();
              if (targetJson.has("appChannel")) {
                int seek = targetJson.getInt("appChannel");
                progress.onResume(seek);
              }
              if (targetJson.has("txid")) {
                int finish = targetJson.getInt("txid");
                progress.onStart(finish);
              }
              if (targetJson.has("appId")) {
                int start = targetJson.getInt("appId");
                progress.onPause(start);
              }
              if (targetJson.has("eid")) {
                int pause = targetJson.getInt("eid");
                progress.onStop(pause);
              }
              payload.add(progress);
            }
            data.setList(payload);
          }
        }
        root.setBody(data);
        if (json.has("apiVersion")) {
          String apiVersion = json.getString("apiVersion");
        }
        if (json.has("cmdid")) {
          int cmdid = json.getInt("cmdid");
        }
        if (json.has("timestamp")) {
          long timestamp = json.getLong("timestamp");
        }
        result = root;
        
      } else if (classType.equals(TextHolder.class)) {
        
        JSONObject json = new JSONObject(responseTxt);
        TextHolder root = new TextHolder();
        
        ResultData error = null;
        if (json.has("error")) {
          JSONObject errorJson = json.getJSONObject("error");
          error = new ResultData();
          if (errorJson.has("code")) {
            int code = errorJson.getInt("code");
            error.setCode(code);
          }
          if (errorJson.has("message")) {
            String message = errorJson.getString("message");
            error.setMessage(message);
          }
        }
        root.setData(error);

        TextValue data = null;
        if (json.has("data")) {
          data = new TextValue();
          JSONObject dataJson = json.getJSONObject("data");
          if (dataJson.has("code")) {
            int code = dataJson.getInt("code");
          }
          if (dataJson.has("message")) {
            String message = dataJson.getString("message");
          }
          if (dataJson.has("websocketUrl")) {
            String value = dataJson.getString("websocketUrl");
            data.setValue(value);
          }
        }
        root.setText(data);
        if (json.has("apiVersion")) {
          String apiVersion = json.getString("apiVersion");
        }
        if (json.has("cmdid")) {
          int cmdid = json.getInt("cmdid");
        }
        if (json.has("timestamp")) {
          long timestamp = json.getLong("timestamp");
        }
        result = root;
        
      }

      return result;
    }

    final String buildSign(TxAccountResult accountResult) {
      
      String signObject = null;
      try {
        
        Map map = this.requestParams;
        String appKey = ((String) map.get("appKey")).toString();
        String nonceStr = ((String) map.get("nonceStr")).toString();
        String sessionKey = ((String) map.get("sessionKey")).toString();
        
        ApiRequestBuilder payload = new ApiRequestBuilder();
        payload.setAppKey(appKey);
        payload.setNonceStr(nonceStr);
        payload.setSessionKey(sessionKey);
        payload.setToken("");
        payload.setEid(Integer.parseInt(accountResult.getEid()));
        payload.setAppChannel(Integer.parseInt(accountResult.getCreateAppChannel()));
        signObject = payload.toJson();
        
      } catch (Exception e) {
        e.printStackTrace();
      }

      return signObject;
    }

    final void removeBanner() {
      if (this.bannerView != null) {
        try {
          WindowManager window = (WindowManager) context.getSystemService("window");
          window.removeView(this.bannerView);
          this.bannerView = null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    
    /** Records whether the websocket is connected. */
    final void updateConnCount(boolean connected) {
      wsConnected = connected;
    }

    /**
     * After the websocket closed: unless released, waits the retry delay (doubled each time, at most
     * maxRetryDelay) on a new thread and starts over, as PushCallback does after a failed request.
     */
    final void tryReconnectWS() {
      updateConnCount(false);
      connState = ConnState.WS_CLOSED;
      if (released) {
        return;
      }
      retryDelay = Math.min(retryDelay << 1, maxRetryDelay);
      final long delay = retryDelay;
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
            return;
          }
          if (!released) {
            start(context, accountResult);
          }
        }
      }, "TxSimplePushReconnect").start();
    }

    public final void stop() {
        released = true;
        stopped = true;
        this.removeBanner();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (wsClient != null) {
            if (wsClient.a()) {
                wsClient.b();
            }
            wsClient = null;
        }
    }

    public final void start(Context context, TxAccountResult accountResult) {
      
      String appKey = accountResult.getAppKey();
      if (appKey != null && appKey.length() != 0) {
        
        String devKey = accountResult.getDeveloperKey();
        String type = accountResult.getServerAddressType();
        if ("test_45".equals(type)) {
          serverUrl = AppConstants.SERVER;
        } else if ("test_52".equals(type)) {
          serverUrl = AppConstants.SERVER;
        } else if ("test_201".equals(type)) {
          serverUrl = AppConstants.SERVER + "/";
        } else if ("test_250".equals(type)) {
          serverUrl = AppConstants.SERVER; 
        } else if ("test_251".equals(type)) {
          serverUrl = AppConstants.SERVER; 
        } else if ("producation".equals(type)) {
          serverUrl = AppConstants.SERVER + "/";
        } else {
          CloudLog.e("TxSimplePush", "Unknown serverAddressType: " + type);
          return;
        }
        
        this.released = false;
        this.context = context;
        this.accountResult = accountResult;
        
        String useIp = appKey;
        this.requestParams = new HashMap();
        this.requestParams.put("appKey", useIp + "");
        String nowStr = Md5Util.md5OfNow();
        String sessionKey = Md5Util.md5(nowStr + devKey);

        CloudLog.i("TxSimplePush", "appKey =" + appKey);
        CloudLog.i("TxSimplePush", "nonceStr =" + nowStr);

        this.requestParams.put("nonceStr", nowStr);
        this.requestParams.put("sessionKey", sessionKey);
        this.bannerView = null;
        
        // single-thread executor for banners, then request the websocket address
        this.executor = Executors.newSingleThreadExecutor();
        PushCheckHandler checkHandler = new PushCheckHandler(context, this.serverUrl, accountResult, this.requestParams, new PushCallback(this));
        checkHandler.start();
      }
      
    }
}
