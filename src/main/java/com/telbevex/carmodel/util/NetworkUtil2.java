/*
 * Wraps HttpURLConnection for the app's server traffic in two ways. Static helpers each do one
 * job: a GET or POST that returns the body as a string, a file download that reports percent
 * progress through a Handler.Callback, connectivity checks, and mobile-data toggling through
 * ConnectivityManager reflection. An instance drives one upload. connect builds a query string
 * from device and app state and opens a POST. The caller then writes the body to getOutput.
 * Finally readResponse or readBytes ends the body, reads the reply and calls release, which stores
 * JSESSIONID and SERVERID cookies on VoiceApplication for the next connect to send.
 */
package com.telbevex.carmodel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.model.DownloadItem;
import com.britezo.DeviceInfo;
import com.britezo.VoiceApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class NetworkUtil2 {

	/**
	 * Base address; connect appends the whole query string to it.
	 */
	private String url;
	/**
	 * Opened by connect and set back to null by release, so every use needs a fresh connect.
	 */
	private HttpURLConnection connection;
	/**
	 * Wraps rawOutput; gzipOutput in turn wraps this one only when compressMode is 1.
	 */
	private DataOutputStream dataOutput = null;
	private OutputStream rawOutput = null;
	private GZIPOutputStream gzipOutput = null;
	private BufferedReader responseReader = null;
	private InputStream responseStream = null;
	/**
	 * 1 means gzip the request body, any other value sends it as written; set by
	 * enableCompression, reset by init.
	 */
	private int compressMode = 0;
	/**
	 * Read timeout in milliseconds that connect applies.
	 */
	private int readTimeout;
	/**
	 * When true, connect streams the body in 1024-byte chunks; init resets it to false.
	 */
	private boolean chunkedMode = false;
	@SuppressWarnings("unused")
	private boolean connected = false;

	/**
	 * Uses a 25-second read timeout.
	 */
	public NetworkUtil2(String MUrl) {
		this.url = MUrl;
		readTimeout = 25000;
		connected = false;
	}

	/**
	 * timeout is the read timeout in milliseconds passed to setReadTimeout in connect.
	 */
	public NetworkUtil2(String MUrl, int timeout) {
		this.url = MUrl;
		this.readTimeout = timeout;
		connected = false;
	}

	/**
	 * 发送一个HTTP get请求，返回请求响应的HTML
	 * 
	 * @param url
	 *            将要被请求的目的地址
	 * @return 返回该URL所对应的服务器本次响应的内容；响应码不是200时抛出异常
	 */
	public static String httpGet(String url) {
		StringBuffer sb = new StringBuffer();
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Only the connect timeout is set here; reads wait as long as the connection's default
			// read timeout allows.
			connection.setConnectTimeout(15000);
			// getResponseCode sends the request; any status but 200 throws, and the outer catch
			// rethrows it unchanged.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception();
			}
			is = connection.getInputStream();

			if (is != null) {
				try {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(is, "UTF-8"));
					String line;
					// readLine drops line breaks, so a multi-line body comes back joined with no
					// separators.
					while ((line = in.readLine()) != null) {
						sb.append(line);
					}
				} catch (Exception ex) {
					Log.d("NetworkUtil", ex.getMessage());
					AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "NetworkUtil",CommonUtil2.stackTraceToString(ex));
				} finally {
					is.close();
				}
			}
		} catch (Throwable t) {
			// The caller sees the original exception type, such as an IOException, not a wrapper,
			// even though this method declares no checked exceptions.
			throw NetworkUtil2.<RuntimeException>sneakyThrow(t);
		}
		return sb.toString();
	}

	/**
	 * 发送一个HTTP POST请求，返回请求响应的HTML
	 * 
	 * @param params
	 *            请求参数表
	 * @param url
	 *            url地址
	 * @return 返回该URL所对应的服务器本次相应的HTML，如果请求出现IO异常，则返回null
	 */
	public static String httpPost(String url, Map params) {

		StringBuilder builder = null;
		HttpURLConnection connection = null;
		PrintWriter pw = null;
		BufferedReader reader = null;
		String param = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(15000);
			// Both connect and read are limited to 15 seconds.
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setDoInput(true);

			// The body is the brace-wrapped quoted list built by buildParams, not form encoding.
			param = buildParams(params);
			Log.d("NetworkUtil", "param:" + param);

			// The parameter text plus a trailing line separator from println is written and
			// flushed before the response is read.
			pw = new PrintWriter(connection.getOutputStream());
			// 发送请求参数
			pw.println(param);
			// flush输出流的缓冲
			pw.flush();

			// 开始获取数据
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "utf8"));
			// Lines are concatenated without separators, as in httpGet.
			builder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			Log.d("NetworkUtil", "result:" + builder.toString());

			return builder.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The writer, reader and connection are released here whether the call returned or
			// failed.
			if (pw != null) {
				pw.close();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;

	}

	/**
	 * Builds text like {'a':'1','b':'2'} in the map's iteration order. An empty map gives {}, a
	 * null value shows as the text null, and a non-String key or value throws ClassCastException.
	 */
	private static String buildParams(Map params) {

		StringBuilder sb = new StringBuilder("{");
		Set<String> key = params.keySet();

		for (Iterator it = key.iterator(); it.hasNext();) {
			String tempKey = (String) it.next();
			sb.append("'" + tempKey + "'" + ":" + "'"
					+ (String) params.get(tempKey) + "'");
			// A comma goes only between pairs, never after the last one.
			if (it.hasNext()) {
				sb.append(",");
			}

		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 发送下载进度
	 * 
	 * @param h
	 *            回调
	 * @param progress
	 *            下载进度，-1表示下载失败
	 */
	private static void sendProgress(Handler.Callback h, int progress) {
		// handleMessage runs right away on the calling thread (the download thread here), not
		// through a Handler queue, and only arg1 carries the value.
		Message msg = Message.obtain();
		msg.arg1 = progress;
		h.handleMessage(msg);
	}

	/**
	 * 布尔声明返回连接是否可达
	 * 
	 * @param context
	 *            上下文
	 * @return true 表示连接可达；false 表示连接不可达
	 */
	public static boolean isNetworkAvailable(Context context) {
		// No active network gives false; otherwise the result is that network's availability flag.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable();
	}

	/**
	 * 接收下载文件
	 * 
	 * @param item
	 *            下载文件信息实体
	 * @param callback
	 *            下载进度提示信息
	 * @return 始终返回false，下载进度和失败通过callback通知
	 */
	public static boolean downloadFile(DownloadItem item,
			Handler.Callback callback, Context context) {
		// A missing item, URL or file name returns false without any callback.
		if (item == null || !FileUtils.isNonEmptyString(item.url)
				|| !FileUtils.isNonEmptyString(item.fileName)) {
			return false;
		}
		try {
			String filePath = null;
			// Type 10 marks the offline engine download as running. The case has no break, so it
			// falls into default, which does nothing more.
			switch (item.type) {
			case 10: // 离线引擎
				VoiceApplication.getInstance().setDownloadingOfflineEngine(true);
			default:
				break;
			}
			HttpURLConnection connection = null;
			connection = (HttpURLConnection) (new URL(item.url)).openConnection();

			if (connection == null) {
				if (callback != null) {
					sendProgress(callback, -1);
				}
				return false;
			}

			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setUseCaches(true);
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);

			// getResponseCode performs the request; any status other than 200 reports -1 and
			// stops.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				if (callback != null) {
					sendProgress(callback, -1);
				}
				return false;
			}

			BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());

			// 类型10和13下载到私有目录
			if (item.type == 10 || item.type == 13) {
				filePath = FileUtils.createPrivateFile(context, item.fileName);
			} else {
				filePath = FileUtils.createOutputFile(item.fileName);
			}

			// If no output file could be made, the method returns false without a -1 callback.
			if (!FileUtils.isNonEmptyString(filePath)) {
				return false;
			}
			File file = new File(filePath);
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// getContentLength is -1 when the server sends no length; progress then stays at 0
				// until the final 100.
				long total = connection.getContentLength();
				// A 3 MiB read buffer (3 × 1024 × 1024 bytes).
				byte[] buffer = new byte[3145728];
				long downloaded = 0L;
				int read = 0;
				int before = 0;
				while (true) {
					if ((read = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, read);
						outputStream.flush();
						downloaded += read;
						// Multiplying before dividing keeps integer division from flattening small
						// ratios to 0. For example, 500,000 of 2,000,000 bytes gives 50,000,000 /
						// 2,000,000 = 25.
						int pro = total > 0 ? new Long((downloaded * 100L) / total).intValue() : 0;
						// A callback fires only when the whole percentage rises, so a full
						// download sends at most 100 progress calls.
						if (callback != null && pro - before > 0) {
							Log.d(AppConstants.logTag, "downloadFile progress " + pro);
							sendProgress(callback, pro);
							before = pro;
						}
					} else {
						break;
					}
				}
				// Without a length the end of the stream is the whole file.
				if (callback != null && total <= 0) {
					sendProgress(callback, 100);
				}
				return false;
			} catch (Exception ex) {
				VoiceApplication.getInstance().setDownloadingOfflineEngine(false);
				if (callback != null) {
					sendProgress(callback, -1);
				}
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(), "NetworkUtil",
						CommonUtil2.stackTraceToString(ex));
			} finally {
				outputStream.close();
				inputStream.close();
			}
		} catch (Exception e) {
			if (callback != null) {
				sendProgress(callback, -1);
			}
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
					"NetworkUtil", CommonUtil2.stackTraceToString(e));
		}
		return false;
	}

	/**
	 * 通过反射调用ConnectivityManager的无参布尔方法。
	 * 
	 * @param methodName
	 *            函数的名称
	 * @param target
	 *            目标对象
	 * @return 方法的返回值，调用失败时为false
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static boolean callBooleanMethod(String methodName, ConnectivityManager target) {
		// getMethod finds only public methods, inherited ones included. A missing method or a
		// failed invoke leaves result false.
		Class targetClass = target.getClass();
		Boolean result = false;
		try {
			Method m = targetClass.getMethod(methodName);
			result = (Boolean) m.invoke(target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 通过反射开启或关闭移动数据连接
	 * 
	 * @param enabled
	 *            true 启用数据连接；false 关闭数据连接
	 * @param context
	 * @return 切换前移动数据连接是否启用
	 */
	public static boolean toggleMobileData(boolean enabled, Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mobileEnabled = callBooleanMethod("getMobileDataEnabled", cm);

		// 如果切换是必要的
		if (mobileEnabled == !enabled) {
			Class cmClass = cm.getClass();
			Class[] argClasses = new Class[1];
			argClasses[0] = boolean.class;
			// 尝试使用反射调用方法setMobileDataEnabled
			try {
				Method method = cmClass.getMethod("setMobileDataEnabled",
						argClasses);
				// A failed lookup or invoke is only printed, and the return value still reports
				// the state before the attempt.
				method.invoke(cm, enabled);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return mobileEnabled;
	}

	/**
	 * 布尔用来确定Wi-Fi或任何其他网络连接是否可用。
	 * 
	 * @param context
	 *            上下文
	 * @return -boolean true 如果网络连接是可达的
	 */
	public static boolean isWifiOrAnyConnected(Context context) {

		// Unlike isNetworkAvailable, this checks isConnected on the active network of any type;
		// context must not be null.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * 判断移动网络是否已连接。
	 * 
	 * @param context
	 *            上下文
	 * @return true 移动网络已连接；false 移动网络不可用
	 */
	public static boolean isMobileConnected(Context context) {
		// A null context, or a mobile network that is missing or unavailable, yields false.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile != null && mobile.isAvailable()) {
				return mobile.isConnected();
			}
		}
		return false;
	}

	/**
	 * 判断Wi-Fi是否已连接。
	 * 
	 * @param context
	 *            上下文
	 * @return true 如果Wi-Fi已连接
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Same checks as isMobileConnected, applied to the Wi-Fi network.
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi != null && wifi.isAvailable()) {
				return wifi.isConnected();
			}
		}
		return false;
	}



	/**
	 * 设置连接为压缩模式发送，需在connect()之前调用
	 */
	public final void enableCompression() {
		// The mode persists until init, so later connects on this instance also compress.
		compressMode = 1;
	}

	/**
	 * 打开一个连接
	 */
	public final void connect() {
		// Any failure here, including the missing-identity exception below, is rethrown unchanged
		// through sneakyThrow.
		try {
			String telnumber =""; 
			String cityName = "";
			String ksAcctnumber ="";
			DeviceInfo device = new DeviceInfo(VoiceApplication.getInstance());
			telnumber =device.getPhoneNumber();//获得当前手机电话
			String si = device.getImsi();//获得当前手机的si
			ksAcctnumber = VoiceApplication.getInstance().getKsAccountId();
             Log.d("kxw----->", "渠道    "+VoiceApplication.getInstance().getUmengChannel()+"  imsi  "+si
            		 +"   imei  "+device.getImei()+"   tel : "+device.getPhoneNumber()); 
			
			cityName = VoiceApplication.getInstance().getCityName();
			// A blank in-memory city name falls back to the saved preference, which may itself be
			// empty.
			if (cityName == null || cityName.trim().length() == 0) {
				cityName = PrefsManager.getInstance().getString(AppConstants.cityNameKey, "");
			}
			
			String link = this.url;
			
			// The identity parameter opens the query with ?. It is the IMSI prefixed with si, for
			// example ?imsi=si123. Without one, the stored weibo UID prefixed with w is used. With
			// neither, connect fails with imsiNullMessage.
			if (si != null && !si.equals("")) {
				link += "?imsi=si" + si;
			} else {
				String uid = PrefsManager.getInstance().getString("weiboUID", "");
                 
				if (uid != null && !uid.equals("")) {
					   Log.i("Alex.zhao","uid:" + uid);
						link += "?imsi=w" + uid;
				} else {
					throw new Exception(AppConstants.imsiNullMessage);
				}

			}

			if (telnumber!= null && !telnumber.equals("")) {
				link += "&tel=" +telnumber;
			}
			
				double longt = VoiceApplication.getInstance().getLongt();
				double lat = VoiceApplication.getInstance().getLat();
				// Coordinates are added only when both are greater than zero.
				if (longt > 0 && lat > 0) {
					link += "&longt=" +new Double(longt) + "&lat=" + new Double(lat);
				}
			
			//非空验证
			if(cityName != null && !cityName.equals(""))
			{
				// The name is URL-encoded twice, so each %XX from the first pass becomes %25XX and
				// a space becomes + and then %2B.
				cityName = URLEncoder.encode(URLEncoder.encode(cityName, "UTF-8"), "UTF-8");
				link += "&" + "city_name" + "=" + cityName ;

			}
			//非空验证
			if(ksAcctnumber != null)
			{
				// Only null is excluded, so an empty account id still adds an empty ksAcctId
				// parameter.
				link += "&ksAcctId=" + ksAcctnumber ;
			}
		
			// Sends true when getAnswerMode is positive, otherwise false.
			link += "&" + AppConstants.speedUpKey + "=" + (CommonUtil2.getAnswerMode() > 0);
			
		    // The channel and the token from buildDailyToken are appended as returned, without URL
		    // encoding.
		    String channel_code =VoiceApplication.getInstance().getUmengChannel();
		    link += "&channel_code=" + channel_code;
		    String token=CommonUtil2.buildDailyToken("11111111");
		    link += "&token=" + token;
		    String asr_type=VoiceApplication.getInstance().getAsr();
		    Log.d("NetworkUtil", "asr_type = "+asr_type);
		    if(asr_type!=null&&!asr_type.equals(""))
		    	link+="&asr_type="+asr_type;
		    // resetAsr runs after the value is read, on every connect, whether or not asr_type was
		    // sent.
		    VoiceApplication.getInstance().resetAsr();
		    
		    Log.d("kxw----->", link);
		    // For MusicService addresses, everything from the last ? on is dropped. For example, a
		    // link ending MusicService?imsi=si1&tel=2 keeps only the part before ?.
		    if(link.contains("MusicService"))
		    	link=link.substring(0, link.lastIndexOf("?"));
			URL url = new URL(link);
			this.connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Cookies saved by an earlier release are sent together, but only when a session value
			// exists.
			if(VoiceApplication.getInstance().getSession_code().length()>0)
			{
				connection.setRequestProperty("Cookie",VoiceApplication.getInstance().getSession_code()+";"+VoiceApplication.getInstance().getServer_code()); 
			}
			connection.setRequestMethod("POST");

			if (chunkedMode) {
				connection.setChunkedStreamingMode(1024);
			}

			connection.setConnectTimeout(17 * 1000);
			connection.setReadTimeout(readTimeout);

			// The caller writes the body bytes straight to getOutput; no multipart framing is
			// added here.
			connection.setRequestProperty("Content-Type", "multipart/form-data");

			// getOutputStream opens the connection, so every request property must be set before
			// this line.
			rawOutput = connection.getOutputStream();
			dataOutput = new DataOutputStream(rawOutput);
			// With compression, writes pass through gzipOutput into dataOutput, and getOutput
			// hands out the outermost stream.
			if (compressMode == 1) {
				gzipOutput = new GZIPOutputStream(dataOutput);
			}
			connected = true;
		} catch (Throwable t) {
			throw NetworkUtil2.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * Puts the request back to plain (no gzip, no chunks) before connect.
	 */
	public final void init() {
		// Leaves any open connection and streams alone, so it affects only the next connect.
		compressMode = 0;
		chunkedMode = false;
		connected = false;
	}

	/**
	 * Same as getOutput.
	 */
	public final OutputStream getOutputStream() {
		return getOutput();
	}

	/**
	 * 得到上传输出流
	 */
	public final OutputStream getOutput() {
		// Returns null until connect has run.
		if (compressMode == 1) {
			return gzipOutput;
		} else {
			return dataOutput;
		}
	}

	/**
	 * 读取字符串从服务器端的响应
	 */
	public final String readResponse() {
		String temp = "";
		try {
			// Closing the gzip stream writes its trailer and closes the streams beneath it, which
			// ends the request body. This must happen before getInputStream.
			if (compressMode == 1) {
				gzipOutput.flush();
				gzipOutput.close();
			} else {
				if (dataOutput != null) {
					dataOutput.flush();
					dataOutput.close();
				}
			}

			Log.v(AppConstants.logTag, "send complete time is  " + System.currentTimeMillis());

			// This local shadows the field, so it is closed explicitly below; release reaches it
			// through responseReader instead.
			InputStream responseStream = connection.getInputStream();
			// Decoded with the platform default charset, unlike httpGet, which names UTF-8.
			InputStreamReader reader = new InputStreamReader(responseStream);
			this.responseReader = new BufferedReader(reader);

			Log.v(AppConstants.logTag, "read complete time is  " + System.currentTimeMillis());
			String line;
			while ((line = responseReader.readLine()) != null) {
				// Lines are joined without separators.
				temp += line;
			}
			reader.close();
			if (responseStream != null) {
				responseStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
					"NetworkUtil", CommonUtil2.stackTraceToString(e));
		} finally {
			// release always runs, closing streams, saving cookies and disconnecting, so the
			// instance needs connect again before reuse.
			release();
		}
		return temp;
	}

    /**
     * 读取服务器端响应的字节数据
     */
    public final ByteArrayOutputStream readBytes() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // dataOutput is used without a null check here, so connect must have succeeded first.
            if (compressMode == 1) {
                gzipOutput.flush();
                gzipOutput.close();
            } else {
                dataOutput.flush();
                dataOutput.close();
            }

            Log.v(AppConstants.logTag, "send complete time is  " + System.currentTimeMillis());

            // Kept in the field so release closes it.
            responseStream = connection.getInputStream();
            byte[] buffer = new byte[AppConstants.bufferSize];
            int n = 0;
            while (-1 != (n = responseStream.read(buffer, 0, AppConstants.bufferSize))) {
                outputStream.write(buffer, 0, n);
            }
            Log.v(AppConstants.logTag, "read complete time is  " + System.currentTimeMillis());

        } catch (Exception e) {
            AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
                    "NetworkUtil", CommonUtil2.stackTraceToString(e));
        } finally {
            release();
        }
        return outputStream;
    }

    /**
	 * 释放流和连接，并保存返回的会话cookie
	 */
	public final void release() {
		// Each stream is closed and nulled, so a repeat call skips it. One try covers everything,
		// so an exception stops the remaining closes and the disconnect.
		try{
			if (rawOutput != null) {
				rawOutput.close();
				rawOutput = null;
			}
			if (dataOutput != null) {
				dataOutput.close();
				dataOutput = null;
			}
			if (gzipOutput != null) {
				gzipOutput.close();
				gzipOutput = null;
			}
			if (responseReader != null) {
				responseReader.close();
				responseReader = null;
			}
			if (responseStream != null) {
				responseStream.close();
				responseStream = null;
			}
			
			if(connection !=null){
				String session_value = null;
				String server_value = null;

				// 遍历 HttpURLConnection 返回标头    
				for (int i = 1; ; i++) {    
					String headerName = connection.getHeaderFieldKey(i);// 获取该头部    
					if (headerName == null) {    
						break;    
					}     
					if (headerName.equalsIgnoreCase("set-cookie"))
					{
						String cookie  = connection.getHeaderField(i);// 获取cookie
						Log.d("NetworkUtil",i+"-----------"+cookie);    	
						// Keeps only the name=value part before the first ;, so JSESSIONID=abc;
						// Path=/ gives JSESSIONID=abc.
						if(cookie.startsWith("JSESSIONID"))
							session_value = cookie.substring(0, cookie.indexOf(";"));

						if(cookie.startsWith("SERVERID"))
							server_value = cookie.substring(0, cookie.indexOf(";"));
					}
				}    
				Log.i("NetworkUtil", "session_value:"+session_value+",server_value:"+server_value);	
				// A value is saved only when found, so an absent cookie keeps the previous one for
				// the next connect.
				if(session_value!=null && session_value.length()>0)
				{
					Log.d("NetworkUtil", "session_value save ---------"+session_value);
					VoiceApplication.getInstance().setSession_code(session_value);
				}
				if(server_value!=null && server_value.length()>0)
				{
					Log.d("NetworkUtil", "server_value save ---------"+server_value);
					VoiceApplication.getInstance().setServer_code(server_value);
				}
				connection.disconnect();
				connection =null;
			}
		}
		catch(Exception e){
			// Exceptions without a message are dropped silently.
			if ( e.getMessage() != null ) {
				Log.d("NetworkUtil", e.getMessage());
				AnalyticsFactory.create().reportError(VoiceApplication.getInstance(),
						"NetworkUtil", CommonUtil2.stackTraceToString(e));
			}
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Callers pass RuntimeException as T, so no throws clause is needed, while the erased cast
		// lets any Throwable through. The declared return type lets callers write throw
		// sneakyThrow(t).
		throw (T) thrown;
	}
}
