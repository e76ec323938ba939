/*
 * Collects static helpers for a voice assistant: reading and writing flags in one private
 * preferences file named by AppConstants.settingsKey, composing spoken prompts for incoming calls
 * and messages, turning recognised phrases into command JSON, and sending broadcasts to music, map
 * and settings receivers. Offline speech grammar is built in two steps. saveContactNames,
 * uploadAppNames and uploadMusicNames store JSGF rules under the preference keys contact_name,
 * app_name, music_name and singer. buildGrammar later splices those rules into one grammar, so it
 * reflects only what was stored before it runs. muteOtherMusic and setVolumeAndResumeMusic work as
 * a pair: they share the static volumeTimer, and the second takes the volume the first returned.
 * Many failures are caught locally and swallowed, printed or reported through AnalyticsFactory, so
 * callers often get a default value instead of an exception.
 */
package com.telbevex.carmodel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.util.ContactManager;
import com.iflytek.cloud.util.UserWords;
import com.telbevex.carmodel.callhandler.CallHandlerFactory;
import com.telbevex.carmodel.common.AnalyticsFactory;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.common.DayPeriod;
import com.telbevex.carmodel.common.PrefsManager;
import com.telbevex.carmodel.config.ChannelConfig;
import com.telbevex.carmodel.database.CommandHistoryColumns;
import com.telbevex.carmodel.database.NoticeColumns;
import com.telbevex.carmodel.database.SpeakDatabase;
import com.telbevex.carmodel.location.LocationService;
import com.telbevex.carmodel.model.BaseItem;
import com.telbevex.carmodel.model.MapItem;
import com.telbevex.carmodel.model.MemoItem;
import com.telbevex.carmodel.model.MusicEntity;
import com.telbevex.carmodel.model.NoticeKeys;
import com.telbevex.carmodel.model.VoiceCommandGrammar;
import com.telbevex.carmodel.tts.TtsConstants;
import com.telbevex.carmodel.view.ChoiceDialogManager;
import com.telbevex.carmodel.view.EngineDownloadDialog;
import com.telbevex.carmodel.view.NewLoginActivity;
import com.telbevex.carmodel.view.PlayMusicActivity;
import com.telbevex.carmodel.view.ShareActivity;
import com.telbevex.carmodel.view.UserManagerActivity;
import com.telbevex.carmodel.view.WebViewActivity;
import com.britezo.VoiceApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; apart from the three fields below, settings are reread from the
 * preferences file on each call rather than cached.
 */
public final class CommonUtil2 {
	
	/**
	 * Renders the current time as hour and minute digits for isInQuietHours, which parses the text
	 * as a number: 07:05 becomes "0705" and then 705, so times compare as plain integers. One
	 * instance serves all callers.
	 */
	public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HHmm");
	
	/**
	 * Scheduled by muteOtherMusic on the HCT channel path and cancelled either there, before a new
	 * one is made, or by setVolumeAndResumeMusic.
	 */
	public static Timer volumeTimer;
	
	/**
	 * Cached pool backing runInBackground: idle threads are reused and new ones are created on
	 * demand, with no upper bound on their count.
	 */
	public static final ExecutorService threadPool = Executors.newCachedThreadPool();
	
	/**
	 * Reads the system screen-off timeout, which Android stores in milliseconds; 0 is returned
	 * when the setting cannot be read.
	 */
	public static int getScreenOffTimeout(Context context){
		int ret = 0;
	    try {
	    	ret= android.provider.Settings.System.getInt(
		            context.getContentResolver(),
		            android.provider.Settings.System.SCREEN_OFF_TIMEOUT);
	    } catch (Exception iie) {
	    }
	    Log.d("dev----->", "休眠时间   " + ret);
	    return ret;
	}
	
	/**
	 * Matches "MI" case-sensitively anywhere in Build.MODEL, so any model name containing those
	 * two capitals counts and a lower-case "mi" does not.
	 */
	public static boolean isMiui(){
		String model = Build.MODEL;
		if(model.contains("MI")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Configures the engine download dialog with a fixed option before showing it in one step.
	 */
	public static void showNoticeDialog(Context context) {
		EngineDownloadDialog dialog = new EngineDownloadDialog(context);
		dialog.configureEngine(13);
		dialog.show();
	}
	
	/**
	 * Lists the labels of all activities that answer the launcher main intent. The list is created
	 * before the query, so a failing query yields the labels gathered so far rather than null, and
	 * the error is reported to analytics.
	 */
	@SuppressWarnings("unchecked")
	private static List getLauncherAppLabels(Context context) {
		List appList = null;
		try {
			appList = new ArrayList();
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List resolveInfos = pm.queryIntentActivities(intent, 0);
			for (Iterator iterator = resolveInfos.iterator(); iterator.hasNext();) {
				ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
				String label = resolveInfo.loadLabel(pm).toString();
				appList.add(label);
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}
		return appList;
	}
	/**
	 * Looks for a home-screen favourite with the music shortcut's title in the launcher's
	 * favourites provider, whose authority differs below API level 8. A query error, a missing
	 * provider or a null cursor leaves the answer false, and the cursor is closed in finally on
	 * every path.
	 */
	private static boolean hasLauncherShortcut(Context context) {
		boolean isInstallShortcut = false;
		Cursor cursor = null;
		ContentResolver cr = null;
		try {
			Uri CONTENT_URI;
			if (Build.VERSION.SDK_INT < 8) {
				CONTENT_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
			} else {
				CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
			}
			cr = context.getContentResolver();
			cursor = cr.query(CONTENT_URI, new String[] { "title" }, "title=?", new String[] { "快说音乐" }, null);
			if (cursor != null && cursor.getCount() > 0) {
				isInstallShortcut = true;
			}
		} catch (Exception e) {
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		return isInstallShortcut;
	}
	
	/**
	 * Logs a volume change with a tag for the calling site and returns the flags argument for
	 * AudioManager.setStreamVolume: 1 (FLAG_SHOW_UI) in debuggable builds so the system volume
	 * panel appears, 0 otherwise.
	 */
	public static int logVolumeChange(int volume, String code) {
		Log.w("zd_stream_flag", "音量改变大小:" + volume+";"+"代码位置:"+code);
		return isDebuggable() ? 1 : 0;
	}
	
	/**
	 * Converts density-independent pixels to pixels, rounding half away from zero. At density 1.5,
	 * 10 dp gives 0.5 + 15 = 15.5, truncated to 15, and -10 dp gives -0.5 - 15 = -15.5, truncated
	 * to -15.
	 */
	public static int dpToPx(Context context, int dip) {
		float densityDpi = context.getResources().getDisplayMetrics().density;
		boolean bFlag = dip >= 0;
		return (int) ((bFlag ? 1 : -1) * 0.5f + dip * densityDpi);
	}
	/**
	 * Builds a geo: URI with up to six decimals per coordinate and repeats the coordinates in the
	 * q query with the label in parentheses. For 32.0603, 118.7969 and label Home the text is
	 * geo:32.0603,118.7969?q=32.0603,118.7969(+Home+)?z=15.
	 */
	public static Uri buildGeoUri(double lat, double lng, String label) {
		DecimalFormat df = new DecimalFormat("###.######");
		StringBuffer uriBuffer = new StringBuffer();
		uriBuffer.append("geo:");
		uriBuffer.append(df.format(lat));
		uriBuffer.append(',');
		uriBuffer.append(df.format(lng));
		uriBuffer.append("?q=");
		uriBuffer.append(df.format(lat));
		uriBuffer.append(",");
		uriBuffer.append(df.format(lng));
		uriBuffer.append("(+").append(label).append("+)");
		uriBuffer.append("?z=15");
		return Uri.parse(uriBuffer.toString());
	}

	
	/**
	 * Copies an object through a Java serialization round trip, so the object and everything it
	 * references must be Serializable. NotSerializableException is an IOException, so such input
	 * returns null, as does a class that cannot be found on read.
	 */
	public static Object deepCopy(Object o) {
		Object obj = null;
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(o);
			ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
			ObjectInputStream oi = new ObjectInputStream(bi);
			obj = oi.readObject();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		return obj;
	}

	public static String getResourceWithSuffix(int resId, String suffix, Context context) {
		return context.getString(resId) + suffix;
	}
	
	/**
	 * Composes a templated prompt: type 0 builds SMS text, type 1 call text, and any other type
	 * returns an empty string. A template from SpeakDatabase wins; otherwise the name is wrapped
	 * in left and right texts stored in preferences.
	 */
	private static String buildSmsContent(int type, String name, String phone, String tail, Context context) {
		String confirmText = "";
		SpeakDatabase database = SpeakDatabase.getInstance();
		String txt = database.getSpeakContent(context, type, name, phone);
		boolean nameSelected = PrefsManager.getInstance().getBoolean("isChecked", true);
		boolean contentSelected = PrefsManager.getInstance().getBoolean("contentChecked", true);
		// Blanks the name or the tail when the isChecked or contentChecked switches are off (both
		// default to on). This runs after the database lookup, which therefore still received the
		// original name, and before both branches below, which see the blanked values.
		if (!nameSelected) name = "";
		if (!contentSelected) tail = "";
		switch (type) {
		case 0:
			if (txt.length() != 0) {
				txt += tail;
			} else {
				String leftTxt = PrefsManager.getInstance().getString(AppConstants.formatSmsNameLeftContentKey, "");
				String rightTxt = PrefsManager.getInstance().getString(AppConstants.formatSmsNameRightContentKey, "");
				txt = leftTxt + name + rightTxt + tail;
			}
			confirmText = txt;
			break;
		// Call prompts never use the tail, and a non-empty template is returned as it is.
		case 1:
			if (txt.length() == 0) {
				String leftTxt = PrefsManager.getInstance().getString(AppConstants.formatPhoneNameLeftContentKey, "");
				String rightTxt = PrefsManager.getInstance().getString(AppConstants.formatPhoneNameRightContentKey, "");
				txt = leftTxt + name + rightTxt;
			}
			confirmText = txt;
			break;
		}
		return confirmText;
	}

	/**
	 * Formats milliseconds as zero-padded 24-hour HH:mm in the device time zone, so 9:05 pm gives
	 * "21:05"; zero or negative input returns an empty string.
	 */
	public static String formatTime(long time) {
		if (time <= 0) {
			return "";
		}
		String timeText = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String hourText = hour < 10 ? "0" + hour : hour + "";
		String minuteText = minute < 10 ? "0" + minute : minute + "";
		timeText = hourText + ":" + minuteText;
		return timeText;
	}

	/**
	 * Picks the incoming-call prompt by the stored call format, 0 by default: the name plus a
	 * fixed string, the name only, a fixed string without the name, or a template through
	 * buildSmsContent type 1. Any other stored format leaves the text empty.
	 */
	public static String buildCallAnnouncement(Context context, String name, String phone) {
		String confirmText = "";
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int formatType = prefs.getInt(AppConstants.voiceCallFormatKey, 0);
		switch (formatType) {
		case 0:
			confirmText = name + context.getString(2131493040);
			break;
		case 1:
			confirmText = name;
			break;
		case 2:
			confirmText = context.getString(2131493041);
			break;
		case 3:
			confirmText = buildSmsContent(1, name, phone, "", context);
			break;
		default:
			break;
		}
		// When callConfirmKey is exactly 1 the caller is asked to answer or hang up, the two words
		// that buildGrammar type 1 recognises.
		if (isShowMusicOn()) {
			confirmText = confirmText + ", 请说接听或者挂断";
		}
		return confirmText;
	}
	
	/**
	 * Picks the incoming-SMS prompt by the stored SMS format, 2 by default. Formats 2 and 4 add
	 * the tail, four dots and then the signature, to the texts of formats 0 and 3. Format 5 passes
	 * the message text to buildSmsContent in its phone parameter, and other values return an empty
	 * string.
	 */
	public static String buildMessageAnnouncement(Context context, String name, String msg, String signature) {
		String confirmText = "";
		String tail = "...." + signature;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int formatType = prefs.getInt(AppConstants.voiceSmsFormatKey, 2);
		switch (formatType) {
		case 0:
			confirmText = context.getString(2131493826, name);
			break;
		case 1:
			confirmText = context.getString(2131493042);
			break;
		case 2:
			confirmText = context.getString(2131493826, name) + tail;
			break;
		case 3:
			confirmText = context.getString(2131493827, name);
			break;
		case 4:
			confirmText = context.getString(2131493827, name) + tail;
			break;
		case 5:
			confirmText = buildSmsContent(0, name, msg, tail, context);
		default:
			break;
		}
		return confirmText;
	}
	
	/**
	 * Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5; null yields an
	 * empty string and an already clean name is returned unchanged.
	 */
	public static String stripNonAlnum(String name) {
		if (name == null) {
			return "";
		}
		if (name.matches("^[A-Za-z0-9\u4e00-\u9fa5]+$")) {
			return name;
		}
		// String.replace drops every occurrence of the bad character at once, so the index steps
		// back and the length is reread to examine the character that slid into place. For "a-b-c"
		// the first dash removes both dashes and the result is "abc".
		int size = name.length();
		for (int i = 0; i < size; i++) {
			String chr = name.charAt(i) + "";
			if(!chr.matches("^[A-Za-z0-9\u4e00-\u9fa5]+$")){
				name = name.replace(chr, "");
				i--;
				size = name.length();
			}
		}
		return name;
	}

	/**
	 * Returns null for an empty query. A type of baidu, google or bing chooses the engine
	 * directly; any other type falls back to the stored engine index 0, 1 or 2, and an unknown
	 * index leaves an empty string. The query is URL-encoded first, and the Bing template's
	 * placeholder is swapped for it.
	 */
	public static String buildSearchUrl(String type, String query) {
		if (!FileUtils.isNonEmptyString(query)) {
			return null;
		}
		String url = "";
		try {
			query = URLEncoder.encode(query);
			if ("baidu".equals(type)) {
				return "http://m.baidu.com/s?word=" + query;
			}
			if ("google".equals(type)) {
				return "http://www.google.com.hk/search?hl=zh-CN&gl=CN&q=" + query;
			}
			if ("bing".equals(type)) {
				return "http://m.cn.bing.com/search/search.aspx?FROM=wap.bing.com&LC=EN-zh&FORM=wap.bing.com&VIEWSTATE=&Q=[wrod]&d=&dl=&pq=&a=results&MID=1".replace("[wrod]", query);
			}
			VoiceApplication application = VoiceApplication.getInstance();
			SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			int searchEngine = prefs.getInt(AppConstants.searchEngineKey, 0);
			switch (searchEngine) {
			case 0:
				url = "http://m.baidu.com/s?word=" + query;
				break;
			case 1:
				url = "http://www.google.com.hk/search?hl=zh-CN&gl=CN&q=" + query;
				break;
			case 2:
				url = "http://m.cn.bing.com/search/search.aspx?FROM=wap.bing.com&LC=EN-zh&FORM=wap.bing.com&VIEWSTATE=&Q=[wrod]&d=&dl=&pq=&a=results&MID=1".replace("[wrod]", query);
				break;
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}
		return url;
	}

	/**
	 * Renders a throwable's full stack trace, causes included, into a string for analytics; null
	 * gives an empty string.
	 */
	public static String stackTraceToString(Throwable t){
		if (t != null) {
			StringWriter writer = new StringWriter();
			t.printStackTrace(new PrintWriter(writer));
			return writer.toString();
		}
		return "";
	}
	
	/**
	 * Formats a date as yyyy-MM-dd HH:mm:ss in the device time zone, with a new formatter on each
	 * call.
	 */
	public static String formatDateTime(Date dt) {
		SimpleDateFormat property = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return property.format(dt);
	}

	/**
	 * Builds the command JSON for a recognised offline phrase, keyed by type: 1 call, 2 send_sms,
	 * 3 open a phone function, 4 switch a phone setting, 5 run an app, 6 music, 7 music_next, 8
	 * volume, 9 brightness. Other types yield an empty object. Types 1 and 2 put the raw word into
	 * the pinyin field, while type 5 uses the NameNormalizer result computed up front.
	 */
	public static JSONObject buildCommandJson( Context context, int type, String word){
		JSONObject jsonObject=new JSONObject();
		String word2=NameNormalizer.normalize(word, false);
		try {
			if(type==1){
				jsonObject.put("call_name", word);
				jsonObject.put("asr_txt", context.getString(2131493032) + word);
				jsonObject.put("command", "call");
				jsonObject.put("call_name_pinyin", word);
			}else if(type==2){
				jsonObject.put("call_name", word);
				jsonObject.put("asr_txt", context.getString(2131493035) + word);
				jsonObject.put("command", "send_sms");
				jsonObject.put("send_msg", "");
				jsonObject.put("call_name_pinyin", word);
			}else if(type==3){
				jsonObject.put("asr_txt", context.getString(2131493845) + word);
				jsonObject.put("command", "phone_func");
				jsonObject.put("type", "open");
				// Spoken function names map to fixed codes. A word missing from the map gives a
				// null app_name, and JSONObject.put with null removes the key, so the field is
				// then absent.
				HashMap<String, String> map=new HashMap<String, String>();
				map.put( "通讯录", "ADDR_BOOK");
				map.put( "电话本", "ADDR_BOOK");
				map.put( "联系人", "ADDR_BOOK");
				map.put( "计算器", "CALCUTE");
				map.put( "日历", "CALENDAR");
				map.put( "相机", "CAMERA");
				map.put( "照相机", "CAMERA");
				map.put( "电子邮件", "EMAIL");
				map.put( "通话记录", "CALL_RECORDS");
				map.put( "短信", "SMS");
				map.put( "短消息", "SMS");
				map.put( "相册", "PIC");
				map.put( "图库", "PIC");
				jsonObject.put("app_name", map.get(word));
			}else if(type==4){
				jsonObject.put("command", "phone_setting");
                // The word holds an action and a setting separated by a comma: "open,蓝牙" gives
                // asr_txt 打开蓝牙, type open and app_name BLUETOOTH. Any first part other than open
                // is treated as close.
                String open_close=word.split(",")[0];
                String action=word.split(",")[1];
				if(open_close.equals("open")){
					jsonObject.put("asr_txt", "打开"+action);
					jsonObject.put("type", "open");
				}else {
					jsonObject.put("asr_txt", "关闭"+action);
					jsonObject.put("type", "close");
				}
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("蓝牙", "BLUETOOTH");
				map.put("网络", "NET");
				map.put("上网", "NET");
				map.put("WIFI", "WIFI");
				map.put("哇发", "WIFI");
				map.put("微非", "WIFI");
				map.put("GPS", "GPS");
				map.put("飞行模式", "FLY_MODE");
				map.put("振动", "SHOCK");
				map.put("铃声", "RING");
				jsonObject.put("app_name", map.get(action));
			}else if (type == 5) {
				jsonObject.put("command", "run_app");
				jsonObject.put("asr_txt", context.getString(2131493845) + word);
				jsonObject.put("type", "open");
				jsonObject.put("app_name", word);
				jsonObject.put("app_name_pinyin", word2);
			}else if (type == 6) {
				jsonObject.put("command", "music");
				jsonObject.put("asr_txt", word);
				// Phrases start with the two-character 播放 or are taken to start with a
				// three-character verb such as 我要听, and the singer runs up to the first 的.
				// "我要听王菲的歌" yields singer 王菲; "播放王菲的红豆" yields singer 王菲 and music_name 红豆;
				// "我想听红豆" yields music_name 红豆.
				if (word.endsWith("的歌") || word.endsWith("的歌曲") || word.endsWith("的音乐")) {
					if (word.startsWith("播放")) {
						jsonObject.put("singer", word.substring(2, word.indexOf("的")));
					} else {
						jsonObject.put("singer", word.substring(3, word.indexOf("的")));
					}
				} else if ( word.lastIndexOf("的") != -1 && word.lastIndexOf("的") < word.length()) {
					if (word.startsWith("播放")) {
						jsonObject.put("singer", word.substring(2, word.indexOf("的")));
					} else {
						jsonObject.put("singer", word.substring(3, word.indexOf("的")));
					}
					jsonObject.put("music_name", word.substring(word.indexOf("的") + 1));
				} else if (!word.endsWith("音乐")) {
					jsonObject.put("music_name", word.substring(word.startsWith("播放") ? 2 : 3));
				}
			} else if (type == 7) {
				jsonObject.put("command", "music_next");
				jsonObject.put("cmd_type", word);
			} else if (type == 8) {
				jsonObject.put("command", "change_volume");
                // The word carries a command code and the spoken text separated by #, so "a#b"
                // gives cmd_type a and asr_txt b.
                String []str_s=word.split("#");
				jsonObject.put("cmd_type", str_s[0]);
				jsonObject.put("asr_txt", str_s[1]);
			} else if (type == 9) {
				jsonObject.put("command", "change_brightness");
                String []str_s=word.split("#");
				jsonObject.put("cmd_type", str_s[0]);
				jsonObject.put("asr_txt", str_s[1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	/**
	 * Captures the screen into temp.png under the app storage path, then offers the share choices
	 * from a string array through ChoiceDialogManager. The dialog appears only when the screenshot
	 * file exists, and the share text embeds the result of getShareUrl.
	 */
	public static void showShareDialog(Activity context) {
		ScreenShot.captureScreen(context);
		String shareTxt = context.getString(2131493651, getShareUrl(context));
		String shareImg = new File(AppConstants.appStoragePath, "temp.png").getAbsolutePath();
		if (FileUtils.fileExists(shareImg)) {
			VoiceApplication.getInstance().setExitApp(false);
			String[] shareMethod = context.getResources().getStringArray(2131165186);
			String title = context.getString(2131493652);
			ShareOptionListener listener = new ShareOptionListener(context, shareTxt, shareImg);
			ChoiceDialogManager.getInstance().showListDialog(context, title, shareMethod, listener);
		}
	}

	/**
	 * Refreshes the app-name grammar and uploads app names to the recogniser as user words.
	 * Launcher labels pass through normalizeName, lose parentheses and are joined with | together
	 * with an extra name array into a rule such as <app> =(CALC|地图|...); saved under app_name for
	 * buildGrammar. A second name array is added to the list before the upload, and a non-zero
	 * updateLexicon code is logged. Any exception is reported to analytics.
	 */
	public static void uploadAppNames(Context context, LexiconListener listener, SpeechRecognizer recognizer) {
		try {
			UserWords userwords = new UserWords();
			List appList = getLauncherAppLabels(context);
			VoiceApplication application = VoiceApplication.getInstance();
			SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			StringBuilder buffer = new StringBuilder();
			if (appList != null && appList.size() != 0) {
				Iterator iter = appList.iterator();
				while (iter.hasNext()) {
					String name = normalizeName((String) iter.next());
					if (name.trim().length() > 0) {
						buffer.append(name.trim().replace("(", "").replace(")", "")).append("|");
					}
				}
				String[] additionalNames = context.getResources().getStringArray(2131165190);
				for (String adName : additionalNames) {
					buffer.append(adName.trim()).append("|");
				}
				// The substring drops the final |. The rule is written only when launcher labels
				// were found; otherwise the stored rule stays.
				String appGrammar = "<app> =" + "(" + buffer.toString().substring(0, buffer.toString().length() - 1) + ");";
				prefs.edit().putString("app_name", appGrammar).commit();
			}
			
			String[] allowNames = context.getResources().getStringArray(2131165189);
			for (String name : allowNames) {
				appList.add(name);
			}
			boolean ok = false;
			if (appList != null && appList.size() > 0) {
				ok = userwords.putWords((ArrayList) appList);
			}
			Log.d("CommonUtil", "appList =" + appList.toString());
			if (ok) {
				int ret = recognizer.updateLexicon("userword", userwords.toString(), listener);
				if (ret != 0) {
					Log.d("CommonUtil", "上传热词失败,错误码：" + ret);
				}
				Log.d("CommonUtil", "uploadAppName SUCESS");
			} else {
				Log.d("CommonUtil", "uploadAppName FAIL");
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			Log.d("CommonUtil", "uploadAppName FAIL");
		}
	}
	
	/**
	 * Uppercases ASCII letters, drops every character other than A-Z and CJK ideographs, digits
	 * included, and truncates to 15 characters. For "a-b": 'a' turns the name into "A-b" and the
	 * index steps back to recheck that slot, the dash is removed to give "Ab", then 'b' is
	 * uppercased, giving "AB".
	 */
	private static String normalizeName(String name) {
		if (name == null) {
			return "";
		}
		if (!name.matches("^[A-Z\u4e00-\u9fa5]+$")) {
			int size = name.length();
			for (int i = 0; i < size; i++) {
				String chr = name.charAt(i) + "";
				if (chr.matches("^[a-z]+$")) {
					name = name.replace(chr, chr.toUpperCase());
				}
				if (!chr.matches("^[A-Z\u4e00-\u9fa5]+$")) {
					name = name.replace(chr, "");
					i--;
					size = name.length();
				}
			}
		}
		if (name.length() > 15) {
			return name.substring(0, 15);
		} else {
			return name;
		}
	}
	
	
	/**
	 * Starts an asynchronous query of all contact names; the names arrive through the listener,
	 * not as a return value.
	 */
	public static void loadContactNames(final Context context, ContactManager.ContactListener listener) {
		ContactManager mgr = ContactManager.createManager(context, listener);
		mgr.asyncQueryAllContactsName();
	}
	
	/**
	 * keys must hold at least two values: the first is sent as the update key and the second as
	 * its value, and any further values are ignored.
	 */
	public static void sendUpdateBroadcast(final Context context, String action, int...  keys) {
		Intent intent = new Intent(action);
		intent.putExtra("UPDATE_MAIN_ACTIVITY_EXTRA", keys[0]);
		intent.putExtra("UPDATE_MAIN_ACTIVITY_EXTRA_VALUE", keys[1]);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Sends the first two varargs as a setting key and its value on a fixed action; any further
	 * values are ignored.
	 */
	public static void sendSettingBroadcast(final Context context, int... keys) {
		Intent intent = new Intent("com.britezo.download_offline_engine.action");
		intent.putExtra("UPDATE_SETTING_ACTIVITY_EXTRA", keys[0]);
		intent.putExtra("UPDATE_SETTING_ACTIVITY_EXTRA_VALUE", keys[1]);
		context.sendBroadcast(intent);
	}
	/**
	 * Broadcasts the chosen route stop as JSON on the SEND_POIINFO action. Latitude comes from the
	 * item's extra text and longitude from note. When either is empty it falls back to the
	 * GeoPoint's microdegree value divided by 1e6, so 32060300 becomes "32.0603".
	 */
	public static void sendRoutePoi(BaseItem route, int index, Context context) {
		GeoPoint geoPoint = ((MapItem)route.children.get(index)).point;
        String strlat = ((MapItem)route.children.get(index)).extra;
        String strlong = ((MapItem)route.children.get(index)).note;
        if(null == strlat||strlat.equals("")) {
        	strlat=String.valueOf((geoPoint.getLatitudeE6()) / 1E6);
        }
        if(null == strlong||strlong.equals("")) {
        	strlong=String.valueOf((geoPoint.getLongitudeE6()) / 1E6);
        }
        // The JSON is built by concatenation: coordinates go in as unquoted numbers and the
        // subtitle goes between quotes as it stands.
        String json = "{\"toLatitude\":" + strlat + ",\"toLongtitude\":" + strlong + ",\"toPoi\":\"" + ((MapItem)route.children.get(index)).subtitle + "\"}";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_POIINFO");
        intent.putExtra("poi_info", json);
        context.sendBroadcast(intent);
	}
	
	/**
	 * Sends the same broadcast as sendRoutePoi but with no fallback: extra and note must already
	 * hold latitude and longitude text, as parseLocationsJson stores them.
	 */
	public static void sendPoi(MapItem item, Context context) {
		String strlat = item.extra;
        String strlong = item.note;
        String json = "{\"toLatitude\":" + strlat + ",\"toLongtitude\":" + strlong + ",\"toPoi\":\"" + item.subtitle + "\"}";
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND_POIINFO");
        intent.putExtra("poi_info", json);
        context.sendBroadcast(intent);
	}

	public static void openWebPage(String url, Context context) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.webSearchTypeKey, "url");
		bundle.putString("url", ensureHttpPrefix(url));
		intent.putExtras(bundle);
		intent.setClass(context, WebViewActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Stores the music grammar rules for buildGrammar. Titles lose parentheses and are joined with
	 * |, and the fixed word 音乐 is always added, so titles A and B(Live) give <musicname> =
	 * (A|BLive | 音乐) ;. Singer names are cut down to CJK ideographs and written back into each
	 * entity, which changes the caller's list. A null list returns without writing anything.
	 */
	public static void uploadMusicNames(List list) {
		if (list == null) {
			return;
		}
		StringBuilder nameBuffer = new StringBuilder("");
		StringBuilder singerBuffer = new StringBuilder("");
		for (int i = 0; i < list.size(); i++) {
			MusicEntity entity = (MusicEntity) list.get(i);
			if (FileUtils.isNonEmptyString(entity.title.trim())) {
				nameBuffer.append(entity.title.replaceAll("\\(", "").replaceAll("\\)", ""));
				nameBuffer.append("|");
			}
			String singer = entity.singer;
			singer = singer.replaceAll("[^\u4e00-\u9fa5]", "");
			entity.singer = singer;
			if (FileUtils.isNonEmptyString(entity.singer.trim())) {
				singerBuffer.append(entity.singer);
				singerBuffer.append("|");
			}
		}
		SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(
				AppConstants.settingsKey, Context.MODE_PRIVATE);
		String grammarId = "<musicname> = ";
		if (FileUtils.isNonEmptyString(nameBuffer.toString())) {
			String names = TextUtils.substring(nameBuffer.toString(), 0, nameBuffer.toString().length() - 1);
			grammarId += "(" + names + " | 音乐) ;";
		} else {
			grammarId += "(音乐) ;";
		}
		// The singer rule is saved only when at least one singer remains; otherwise the stored
		// singer rule, or buildGrammar's default, stays.
		if (FileUtils.isNonEmptyString(singerBuffer.toString())) {
			String singer = TextUtils.substring(singerBuffer.toString(), 0, singerBuffer.toString().length() - 1);
			String singerId = "<singer> = " + "(" + singer + " );";
			prefs.edit().putString("singer", singerId).commit();
		}

		prefs.edit().putString("music_name", grammarId).commit();
	}

	/**
	 * Centres and zooms the map on the bounding box of GeoPoints given in microdegrees. The
	 * extremes start inverted so the first point replaces them all. The span is widened by 20
	 * percent for a margin: latitudes 32000000 and 33000000 give a latitude span of 1200000 around
	 * 32500000. Null or empty input does nothing.
	 */
	@SuppressWarnings("unchecked")
	public static void zoomMapToFit(List points, MapView mapView) {
		if (points == null || points.size() == 0) {
			return;
		}
		int top = -90000000;
		int left = 180000000;
		int bottom = 90000000;
		int right = -180000000;
		Iterator iter = points.iterator();
		while (iter.hasNext()) {
			GeoPoint point = (GeoPoint) iter.next();
			top = Math.max(top, point.getLatitudeE6());
			left = Math.min(left, point.getLongitudeE6());
			bottom = Math.min(bottom, point.getLatitudeE6());
			right = Math.max(right, point.getLongitudeE6());
		}

		GeoPoint center = new GeoPoint((bottom + top) / 2, (left + right) / 2);

		int latSpan = (int) ((Math.abs(top - bottom)) * 1.2f);
		int lngSpan = (int) ((Math.abs(right - left)) * 1.2f);

		mapView.getController().animateTo(center);
		mapView.getController().zoomToSpan(latSpan, lngSpan);
	}
	
	/**
	 * True when the installed application carries FLAG_DEBUGGABLE. Without an application
	 * instance, or when the lookup fails, the answer is false and the failure is reported.
	 */
	public static boolean isDebuggable() {
		VoiceApplication application = VoiceApplication.getInstance();
		boolean debuggable = false;
		if (application != null) {
			try {
				ApplicationInfo appinfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
						PackageManager.GET_META_DATA);
				if (appinfo != null) {
					if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
						debuggable = true;
					} else {
						debuggable = false;
					}
				}
			} catch (Exception e) {
				AnalyticsFactory.create().trackDuration(application, "CommonUtil", stackTraceToString(e));
			}
		}
		return debuggable;
	}
	
	/**
	 * True only when second minus first exceeds 1000; a gap of exactly 1000, zero or a negative
	 * gap gives false.
	 */
	public static boolean isIntervalOverSecond(long first, long second) {
		long interval = second - first;
		return interval > 1000;
	}
	
	/**
	 * Debuggable builds report on without any lookup. Otherwise the Umeng online parameter
	 * ad_switcher must equal "on" exactly, and a null context or a missing parameter counts as
	 * off.
	 */
	public static boolean isAdSwitchOn(Context context) {
		String ad = "";
		if (!isDebuggable()) {
			if (context != null) {
				ad = MobclickAgent.getConfigParams(context, "ad_switcher");
			}
			ad = (ad == null ? "" : ad);
		} else {
			ad = "on";
		}
		
		boolean result = ad.equals("on");
		return result;
	}
	
	/**
	 * Finds the running process whose name equals the package name and sends it kill -9 through
	 * runShellCommand. Returns true once a matching pid is found and the command is issued,
	 * without consulting the command's result. An empty name, no match or an exception returns
	 * false.
	 */
	public static boolean killProcess(final Context context, final String packageName) {
		int pid = 0;
		if (!FileUtils.isNonEmptyString(packageName)) {
			return false;
		}
		try {
			Log.d("CommonUtil", "packageName: " + packageName);
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List appProcesses = activityManager.getRunningAppProcesses();
			Iterator appIterator = appProcesses.iterator();
			while (appIterator.hasNext()) {
				ActivityManager.RunningAppProcessInfo appProcessInfo = (ActivityManager.RunningAppProcessInfo) appIterator.next();
				String processName = appProcessInfo.processName;
				if (packageName.equals(processName)) {
					pid = appProcessInfo.pid;
					break;
				}
			}
			
			if (pid != 0) {
				runShellCommand("kill -9 " + pid);
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			return false;
		}
	}
	
	/**
	 * Builds JSGF grammar text for the offline recogniser and returns it as bytes in the platform
	 * default charset. Type 0 combines fixed rules with the contact, app, noise, music and singer
	 * rules read from preferences, using built-in sample rules for keys never written. Type 1
	 * holds only the answer and hang-up words, and any other type returns just the header.
	 */
	public static byte[] buildGrammar(int type, Context context) {
		String content = "";
		StringBuilder builder = new StringBuilder();
		builder.append("#JSGF V1.0;\n grammar offlinegrammar;\n ");
		switch (type) {
		case 0:
			context.getString(2131493016);
			VoiceApplication application = VoiceApplication.getInstance();
			SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			String contactCommand = prefs.getString("contact_name", "<contactname> = (张三 |李四 |王五 |赵六 );");
			String appCommand = prefs.getString("app_name", "<app> = (通话记录);");
			String noiseCommand = prefs.getString("noise_str", "<noisename> = (你好);");
			String musicCommand = prefs.getString("music_name", "<musicname> = (小苹果|匆匆那年|爱);");
			String singerCommand = prefs.getString("singer", "<singer> = (筷子兄弟|王菲 |小虎队);");
			Log.d("CommonUtil", "getGrammarText contactNames = " + contactCommand);
			Log.d("CommonUtil", "getGrammarText appNames = " + appCommand);
			// Every rule referenced in this public rule must be defined somewhere in the text, so
			// the stored rules must define <contactname>, <app>, <noisename>, <musicname> and
			// <singer>, and VoiceCommandGrammar must define the volume and brightness control
			// rules.
			content = "public <offlinegrammar> = <ActionCallDetail> <contactname> | <ActionSelect> | <ActionSure> | <noisename> | <ActionCallTo> <contactname> | <ActionCallOut> <contactname>  | <ActionOpen> <appname> | <ActionClose> <appname> | <ActionOpen> <app>"
					+ "| <ActionWantListen> <musicname> | <ActionWantListen> <singer> <singerend>| <musiccontrolcommand> | <volumecontrolcommand>| <brightnesscontrolcommand>| <ActionWantListen> <singer> <musicconnect>  <musicname>;\n"
					+ " <ActionCallDetail> = 打电话给;\n"
					+ " <ActionOpen> = 打开;\n"
					+ " <ActionSelect> = (第一个|第二个|第三个|第四个|第五个);\n"
					+ " <ActionSure> = (确认|取消|重说);\n"
					+ " <ActionCallTo> = 打给;\n"
					+ " <ActionCallOut> = 呼叫;\n"
					+ " <ActionClose> = 关闭;\n"
					+ " <ActionWantListen> = (我要听 | 我想听 | 播放);\n "
					+ appCommand + "\n" + noiseCommand + "\n"
					+ "<appname> = " + "(电话本|通讯录|联系人|照相机|相机|通话记录|短信|短消息|相册|图库|计算器|日历|电子邮件|蓝牙|网络|上网|WIFI|哇发|微非|GPS|飞行模式 |振动);\n "
					+ contactCommand + "\n " + musicCommand + "\n" + singerCommand + "\n"
					+ "<singerend> = (的歌|的歌曲|的音乐);\n"
					+ "<musiccontrolcommand> = (上一首|下一首|换一首|关闭音乐|停止播放);\n"
					+ "<musicconnect> = (的);\n"
					+ VoiceCommandGrammar.volumeControlGrammar() + "\n"
					+ VoiceCommandGrammar.brightnessControlGrammar() + "\n";
			break;
		case 1:
			content = "public <offlinegrammar> = <ActionAutoCall>;\n"
					+ " <ActionAutoCall> = (接听|挂断);\n ";
			break;
		default:
			break;
		}
		builder.append(content);
		String temp = builder.toString();
		return temp.getBytes();
	}
	
	/**
	 * Walks the call log from newest to oldest and stops at the first incoming or missed call
	 * (CallLog types 1 and 3) for type 1, or at the first outgoing call for type 2. With no match,
	 * or with any other type, the loop runs to the oldest entry and returns its values. The result
	 * is {name, number}, with the number used as the name when the cached name is empty; an empty
	 * log gives two empty strings.
	 */
	public static String[] getLastCallInfo(int type) {
		Cursor cursor = VoiceApplication.getInstance().getContentResolver().query(
				CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls.NUMBER,
						CallLog.Calls.CACHED_NAME,
						CallLog.Calls.TYPE,
						CallLog.Calls.DATE },
				null, null, CallLog.Calls.DATE + " DESC");
		String phone = "", name = "", time = "";
		int callType = 0;
		while (cursor != null && cursor.moveToNext()) {
			phone = cursor.getString(0);
			name = cursor.getString(1);
			callType = cursor.getInt(2);
			SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			Date date = new Date(Long.parseLong(cursor.getString(3)));
			time = sfd.format(date);
			if (type == 1 && (callType == 1 || callType == 3)) {
				break;
			}
			if (type == 2 && callType == 2) {
				break;
			}

		}

		if (name == null || name.equals("")) {
			name = phone;
		}
		String info[] = new String[] { name, phone };
		Log.d(AppConstants.logTag, phone + " " + name + " " + callType + " " + time);
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}
	
	/**
	 * Reads this package's versionCode; 0 when the application instance is missing or the lookup
	 * fails.
	 */
	public static int getVersionCode() {
		VoiceApplication application = VoiceApplication.getInstance();
		int versionCode = 0;
		if (application != null) {
			try {
				PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				if(packageInfo != null) {
				   versionCode = packageInfo.versionCode;
				}
			} catch (Exception e) {
				AnalyticsFactory.create().trackDuration(application, "CommonUtil", stackTraceToString(e));
			}
		}
		return versionCode;
	}
	
	public static int randomInt(int max) {
		return (int) (0 + Math.random() * (max - 1));
	}
	
	/**
	 * Returns the centre of the bounding box of microdegree GeoPoints, computed as in
	 * zoomMapToFit. An empty list keeps the inverted start values, whose midpoints give
	 * GeoPoint(0, 0).
	 */
	public static GeoPoint computeCenter(List points) {
		int top = -90000000;
		int left = 180000000;
		int bottom = 90000000;
		int right = -180000000;
		Iterator iter = points.iterator();
		while (iter.hasNext()) {
			GeoPoint point = (GeoPoint) iter.next();
			top = Math.max(top, point.getLatitudeE6());
			left = Math.min(left, point.getLongitudeE6());
			bottom = Math.min(bottom, point.getLatitudeE6());
			right = Math.max(right, point.getLongitudeE6());
		}

		GeoPoint center = new GeoPoint((bottom + top) / 2, (left + right) / 2);
		return center;
	}
	
	/**
	 * Parses {"locations":[{name, address, lng, lat}, ...]} into a map_about item with one MapItem
	 * child per entry. Longitude is stored in note and latitude in extra, where sendPoi expects
	 * them. The first child's name is copied into startTime. Malformed JSON or a missing field
	 * returns null.
	 */
	public static BaseItem parseLocationsJson(String json, Context context) {
		BaseItem item = new MapAboutItem();
		item.tag = "map_about";
		item.count = 1;
		item.children = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("locations");
			for(int i = 0; i < jsonArray.length(); i++) {
				MapItem sub = new MapItem();
				JSONObject obj = jsonArray.getJSONObject(i);
				sub.subtitle = obj.getString("name");
				sub.address = obj.getString("address");
				sub.note = obj.getString("lng");
				sub.extra = obj.getString("lat");
				sub.icon = context.getResources().getDrawable(2130838187);
				sub.selected = false;
				sub.key = "全国";
				item.children.add(sub);
			}
			item.startTime = ((MapItem) item.children.get(0)).subtitle;
		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}

		return item;
	}
	
	/**
	 * Builds a reminder template dated today for types 0 to 3; Calendar months are zero-based,
	 * hence the +1. Type 0 uses the current hour and minute with empty content. Types 1 and 2 are
	 * set for 8:30 and type 3 for 8:40, and types 2 and 3 take their content from string
	 * resources. Any other type returns a MemoItem with its default fields.
	 */
	public static MemoItem buildReminder(int type, Context context) {
		MemoItem item;
		switch (type) {
		case 0:
			item = new MemoItem();
			Calendar calendar = DateUtils.now();
			item.repeatType = 0;
			item.remindType = 0;
			item.content = "";
			item.remind = 1;
			item.year = calendar.get(Calendar.YEAR);
			item.month = calendar.get(Calendar.MONTH) + 1;
			item.day = calendar.get(Calendar.DAY_OF_MONTH);
			item.hour = calendar.get(Calendar.HOUR_OF_DAY);
			item.minute = calendar.get(Calendar.MINUTE);
			break;
		case 1:
			item = new MemoItem();
			item.repeatType = 5;
			item.remindType = 1;
			item.content = "";
			item.repeatValue = "1,2,3,4,5";
			item.remind = 1;
			item.year = DateUtils.now().get(Calendar.YEAR);
			item.month = DateUtils.now().get(Calendar.MONTH) + 1;
			item.day = DateUtils.now().get(Calendar.DAY_OF_MONTH);
			item.hour = 8;
			item.minute = 30;
			break;
		case 2:
			item = new MemoItem();
			item.repeatType = 1;
			item.remindType = 2;
			item.content = context.getString(2131493219);
			item.remind = 1;
			item.year = DateUtils.now().get(Calendar.YEAR);
			item.month = DateUtils.now().get(Calendar.MONTH) + 1;
			item.day = DateUtils.now().get(Calendar.DAY_OF_MONTH);
			item.hour = 8;
			item.minute = 30;
			break;
		case 3:
			item = new MemoItem();
			item.repeatType = 1;
			item.remindType = 3;
			item.content = context.getString(2131493220);
			item.remind = 1;
			item.year = DateUtils.now().get(Calendar.YEAR);
			item.month = DateUtils.now().get(Calendar.MONTH) + 1;
			item.day = DateUtils.now().get(Calendar.DAY_OF_MONTH);
			item.hour = 8;
			item.minute = 40;
			break;
	    default:
	    	item = new MemoItem();
		}
		return item;
	}
	
	/**
	 * Uses the Umeng online parameter url when it is non-empty, otherwise the built-in store link.
	 */
	public static String getShareUrl(Context context) {
		String defaultUrl = "http://android.myapp.com/android/appdetail.jsp?appid=APP_ID";
		String url = MobclickAgent.getConfigParams(context, "url");
		if (url != null && url.length() > 0) {
			defaultUrl = url;
		}
		return defaultUrl;
	}
	
	/**
	 * Joins two fixed string resources, the message and a tail of four dots followed by the
	 * signature.
	 */
	public static String buildAddressText(Context context, String msg, String signature) {
		String tail = "...." + signature;
		String confirmText = context.getString(2131493042) +
				context.getString(2131493043) + msg + tail;
		return confirmText;
	}
	
	/**
	 * Reverse-geocodes a coordinate pair to a city name over HTTP on the calling thread, so it
	 * must not run on the Android main thread. Empty input returns an empty string; a malformed
	 * URL or any network or JSON error returns null. The city is the first Placemark's nested
	 * LocalityName, cut before its first 市 when that is not the first character, so 南京市 gives 南京.
	 */
	public static String reverseGeocodeCity(String lat, String lng) {
		String city = "";
		if (lat == null || lat.equals("")) {
			return city;
		}
		if (lng == null || lng.equals("")) {
			return city;
		}
		String content = String.format("http://ditu.google.cn/maps/geo?output=json&key=abcdef&q=%s,%s", lat, lng);
		URL queryUrl = null;
		InputStream is = null;
		try {
			queryUrl = new URL(content);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			URLConnection connection = queryUrl.openConnection();
			if (connection != null) {
				is = connection.getInputStream();
				
				InputStreamReader inputReader = new InputStreamReader(is, "UTF-8");
				BufferedReader reader = new BufferedReader(inputReader);
				String line = "";
				content = "";
				while((line = reader.readLine()) != null) {
					content += line;
				}
				inputReader.close();
				if (is != null) {
					is.close();
				}
				if (content != null && !content.equals("")) {
					JSONObject jsonObject = new JSONObject(content);
					JSONArray places = jsonObject.getJSONArray("Placemark");
					if (places != null && places.length() > 0) {
						city = places.getJSONObject(0).getJSONObject("AddressDetails").getJSONObject("Country").
							getJSONObject("AdministrativeArea").getJSONObject("Locality").getString("LocalityName");
						if (city != null && !city.equals("")) {
							int pos = city.indexOf("市");
							if (pos > 0) {
								city = city.substring(0, pos);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
			city = null;
		}
		return city;
	}
	
	public static boolean handleWtaiCall(Context context, String phone) {
		boolean isWtai = true;
		if (phone.indexOf("wtai://wp/mc") != -1) {
			String[] tempNumbers = phone.split(";");
			String number = tempNumbers[1];
			CallMgr.getInstance().makeCall(context, number);
		} else {
			isWtai = false;
		}
		return isWtai;
 	}
	
	/**
	 * Writes the system screen-off timeout in milliseconds. Writing system settings needs the
	 * WRITE_SETTINGS permission, and a refusal is only printed.
	 */
	public static void setScreenOffTimeout(Context context, int timeout){
		try {	            
	           android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, timeout);
	    } catch (Exception e) {
	          e.printStackTrace();
	    }
	}

	/**
	 * Opens the share screen with the screenshot path that showShareDialog writes, the share text
	 * and the share type; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
	 */
	public static void openShareActivity(Context context, int type, String shareTxt) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("path", AppConstants.appStoragePath + File.separator + "temp.png");
		intent.putExtra("str_weibo", shareTxt);
		intent.putExtra("sharetype", type);
		context.startActivity(intent);
	}

	/**
	 * Launches the first launcher activity of the package named by appName. An empty name, a
	 * package that is not installed (getPackageInfo throws) or no launcher activity returns false.
	 * For this app's own package it shows a toast instead of starting anything and still returns
	 * true.
	 */
	public static boolean launchApp(Context context, String appName) {
		try {
			boolean find = false;
			if (!FileUtils.isNonEmptyString(appName)) {
				return find;
			}
			PackageManager packMgr = context.getPackageManager();
			PackageInfo info = packMgr.getPackageInfo(appName, 0);
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(info.packageName);
			List<ResolveInfo> resolveInfoList = packMgr.queryIntentActivities(resolveIntent,
					0);
			ResolveInfo resolveinfo = null;
			if (resolveInfoList == null) {
				return find;
			}
			Iterator<ResolveInfo> it = resolveInfoList.iterator();
			if (it == null) {
				return find;
			}
			// An empty result list makes next() throw NoSuchElementException, which the outer
			// catch turns into false.
			resolveinfo = it.next();
			if(resolveinfo == null){
				return find;
			}
			if (resolveinfo.activityInfo == null) {
				return find;
			}
			String packagename = resolveinfo.activityInfo.packageName;
			String activityname = resolveinfo.activityInfo.name;
			if (!FileUtils.isNonEmptyString(packagename)) {
				return find;
			}
			find = true;
			String className = resolveinfo.activityInfo.name;
			if (AppConstants.packageName.equals(packagename)) {
				Toast.makeText(context, context.getString(2131493444), Toast.LENGTH_SHORT)
						.show();
			} else {

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ComponentName cn = new ComponentName(packagename, className);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
			return find;
		} catch (Exception e) {
			if(e.getMessage()!=null){
				Log.d("CommonUtil", e.getMessage());
			}
			return false;
		}
	}
	/**
	 * Runs a command through Runtime.exec, which splits it on whitespace and uses no shell, so
	 * pipes and redirection are not interpreted. True means only that the process started; its
	 * exit status is not awaited. Failures are reported to analytics.
	 */
	public static boolean runShellCommand(String command) {
		DataOutputStream dos = null;
		boolean isSuccess = false;
		try {
			Process p = Runtime.getRuntime().exec(command + "\n");
			dos = new DataOutputStream(p.getOutputStream());
			dos.flush();
			isSuccess = true;
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}finally {
			if (dos != null) {
				try {
					dos.close();
				} catch (Exception e) {
				}
			}
		}
		return isSuccess;
	}
	/**
	 * Scales a stored percentage setting, 60 by default, to an engine range and clamps it there:
	 * 0..100 for type 0 and 0..9 for type 1. With 60 stored, type 0 gives 60 and type 1 gives 5
	 * (5.4 truncated); any other type gives 0.
	 */
	public static int getVolumeLevel(int optType) {
		SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE);
		int volume = 0, maxVolume = 0;
		switch (optType) {
		case 0:
			volume = prefs.getInt(AppConstants.voiceIflySpeedKey, 60);
			maxVolume = 100;
			break;
		case 1:
			volume = prefs.getInt(AppConstants.voiceLingyunSpeedKey, 60);
			maxVolume = 9;
			break;
		default:
			break;
		}
		volume = (int) (((float) volume / 100.f) * (float) maxVolume);
		volume = volume >= 0 ? volume : 0;
		volume = volume > maxVolume ? maxVolume : volume;
		return volume;
	}
	
	/**
	 * Looks up an installed package's label and icon and returns them in a MapItem, with the
	 * package name in address. The return inside finally decides the result, so null comes back
	 * when the package is unknown or the lookup fails, and also for a null name.
	 */
	public static MapItem getAppInfo(String packageName) {
		MapItem item = null;
		if (packageName != null) {
			item = new MapItem();
			try {
				PackageManager pm = (PackageManager) VoiceApplication.getInstance().getPackageManager();  
		          ApplicationInfo info = pm.getApplicationInfo(packageName, 0);  
		          String appLabel = pm.getApplicationLabel(info).toString();  
		          item.subtitle = appLabel;
			      item.icon = info.loadIcon(pm);
			      item.address = packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				item = null;
			} catch (Exception e) {
				e.printStackTrace();
				item = null;
			} finally {
				return item;
			}
		}
		return item;
		
	}
	
	/**
	 * Broadcasts the playback status to receivers of the music play change action.
	 */
	public static void sendMusicStatus(int status, Context context) {
        Log.d("CommonUtil", "The sendMusicStatus status is " + status);
        Intent mIntent = new Intent();
        mIntent.setAction("com.britezo.music_play_change");
        mIntent.putExtra("music_play_status", status);
        context.sendBroadcast(mIntent);
    }
	
	/**
	 * Places a launcher shortcut to PlayMusicActivity through the legacy INSTALL_SHORTCUT
	 * broadcast, but only when hasLauncherShortcut finds none. An empty static play list is first
	 * loaded from MediaStoreUtils; otherwise the intent is marked with notifycation_flag. The last
	 * put under the shortcut INTENT key replaces the component-only intent set before it, so the
	 * shortcut opens PlayMusicActivity with isShortCut and position 0.
	 */
	public static void createDesktopShortcut(Context context) {
		Intent intent = new Intent(context, PlayMusicActivity.class);
		if(PlayMusicActivity.playList != null && PlayMusicActivity.playList.size() > 0){
			intent.putExtra("notifycation_flag", true);
		}else{
			PlayMusicActivity.playList = MediaStoreUtils.getMediaList(context,null);
		}
		if (!hasLauncherShortcut(context)) {
			Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			install.putExtra("duplicate", false);
			install.putExtra("android.intent.extra.shortcut.NAME", "快说音乐");
			install.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource
			        .fromContext(context, 2130838058));
			ComponentName mComponentName = new ComponentName(context.getPackageName(), ".PlayMusicActivity");
			install.putExtra("android.intent.extra.shortcut.INTENT", new Intent()
			        .setComponent(mComponentName));
			intent.putExtra("isShortCut", true);
			intent.putExtra("position", 0);
			install.putExtra("android.intent.extra.shortcut.INTENT", intent);
			context.sendBroadcast(install);
		}
	}
	
	/**
	 * Turns driving mode on: writes 1 under key, then copies each drive-specific preference into
	 * its live counterpart. A drive value of -1 means never set and is first seeded: wake-up type
	 * 0, voice call and voice SMS 1, call confirm and both hands-off values 0. Wake-up starts when
	 * the drive wake-up value is 1; otherwise the normal wake-up setting is restored and decides
	 * start or stop. Finally the notification is shown and LocationService is started.
	 */
	public static void enableFeature(String key, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, 1).commit();
		int driveWakeup = prefs.getInt(AppConstants.driveWakeupTypeKey, -1);
		if (driveWakeup == -1) {
			editor.putInt(AppConstants.driveWakeupTypeKey, 0).commit();
			driveWakeup = 0;
		}
		editor.putInt(AppConstants.wakeupTypeKey, driveWakeup).commit();
		int driveCall = prefs.getInt(AppConstants.driveVoiceCallOpenKey, -1);
		if (driveCall == -1) {
			editor.putInt(AppConstants.driveVoiceCallOpenKey, 1).commit();
			driveCall = 1;
		}
		editor.putInt(AppConstants.voiceCallOpenKey, driveCall).commit();
		int driveSms = prefs.getInt(AppConstants.driveVoiceSmsOpenKey, -1);
		if (driveSms == -1) {
			editor.putInt(AppConstants.driveVoiceSmsOpenKey, 1).commit();
			driveSms = 1;
		}
		editor.putInt(AppConstants.voiceSmsOpenKey, driveSms).commit();
		int driveCallConfirm = prefs.getInt(AppConstants.driveCallConfirmKey, -1);
		if (driveCallConfirm == -1) {
			editor.putInt(AppConstants.driveCallConfirmKey, 0).commit();
			driveCallConfirm = 0;
		}
		editor.putInt(AppConstants.callConfirmKey, driveCallConfirm).commit();
		int driveCallHand = prefs.getInt(AppConstants.driveCallHandsoffKey, -1);
		if (driveCallHand == -1) {
			editor.putInt(AppConstants.driveCallHandsoffKey, 0).commit();
			driveCallHand = 0;
		}
		editor.putInt(AppConstants.callHandsoffKey, driveCallHand).commit();
		int driveDialHand = prefs.getInt(AppConstants.driveOutcallHandsoffKey, -1);
		if (driveDialHand == -1) {
			editor.putInt(AppConstants.driveOutcallHandsoffKey, 0).commit();
			driveDialHand = 0;
		}
		editor.putInt(AppConstants.outcallHandsoffKey, driveDialHand).commit();
		
		if (driveWakeup == 1) {
			VoiceApplication.getInstance().startWakeup();
		} else {
			int savewake = prefs.getInt(AppConstants.settingWakeupTypeKey, 0);
			editor.putInt(AppConstants.wakeupTypeKey, savewake).commit();
			if(1 == savewake){
				VoiceApplication.getInstance().startWakeup();
			}else{
				VoiceApplication.getInstance().stopWakeup();
			}
		}
		
		// With voice calls on, the call count is set to the last index of a string array; count is
		// length - 1, so it is a valid index whenever the array is non-empty.
		if (driveCall == 1) {
			String[] voiceSpeed = context.getResources().getStringArray(2131165211);
			if (voiceSpeed.length > 0) {
				int count = voiceSpeed.length - 1;
				if (count < voiceSpeed.length) {
					prefs.edit().putInt(AppConstants.voiceCallCountKey, count).commit();
				}
			}
		}
		NotificationHelper.getInstance().showDriverModeNotification(context);
		context.startService(new Intent(context, LocationService.class));
	}
	
	/**
	 * True when the saveMusicKey preference is positive.
	 */
	public static boolean isWakeupOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int wakeup = prefs.getInt(AppConstants.saveMusicKey, 0);
		result = wakeup > 0;
		return result;
	}

	/**
	 * True when autoRecoKey is positive; a null context counts as off.
	 */
	public static boolean isDrivingModeOn(Context context) {
		boolean result = false;
		int driving = 0;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			driving = prefs.getInt(AppConstants.autoRecoKey, 0);
		}
		result = driving > 0;
		return result;
	}
	
	/**
	 * Starts the system uninstall screen for the package and returns true without waiting for the
	 * user's choice.
	 */
	public static boolean uninstallApp(Context context, String packageName) { 
 
	    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", packageName, null)); 
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(intent); 
	    return true;
	} 
	
	/**
	 * Compiles the pattern on each call and requires the whole target to match, not just a part of
	 * it.
	 */
	public static boolean matchesRegex(String target, String regex) {
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(target).matches();
	}
	
	/**
	 * Returns today's date at the given hour with minutes, seconds and milliseconds cleared, in
	 * the device time zone; pickRandomGreeting compares the current time against these boundaries.
	 */
	private static Calendar getTodayAt(int hour) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}
	
	/**
	 * Reverses muteOtherMusic; volume is normally the value that method returned. Outside a call
	 * on the HCT channel, the player is told to resume, the volume timer is cancelled and a
	 * prompt-off broadcast is sent, but the stream volume is not set. In every other case the
	 * player resumes if it was playing, and the music stream returns to volume with the UI flag
	 * chosen by logVolumeChange.
	 */
	public static void setVolumeAndResumeMusic(final int volume, Context context) {
		if (!CallHandlerFactory.getHandler().isInCall()) {
			if (ChannelConfig.isHctChannel()) {
				if (VoiceApplication.getInstance().getPlayMusic()) {
					context.sendBroadcast(new Intent("com.telbevex.music.play"));
				}
				if (volumeTimer != null) {
					volumeTimer.cancel();
				}
				Log.d("dev----->", "state off");
				Intent intent = new Intent("com.microntek.prompt");
		    	intent.putExtra("state", "off");
				context.sendBroadcast(intent);
			} else {
				if (VoiceApplication.getInstance().getPlayMusic()) {
					context.sendBroadcast(new Intent("com.telbevex.music.play"));
				}
				VoiceApplication.getInstance().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
						logVolumeChange(volume, "resumeOtherMusic"));
			}
		} else {
			if (VoiceApplication.getInstance().getPlayMusic()) {
				context.sendBroadcast(new Intent("com.telbevex.music.play"));
			}
			VoiceApplication.getInstance().audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC, volume,
					logVolumeChange(volume, "resumeOtherMusic"));
		}
	}
	
	/**
	 * Queues a BackgroundTask for the code on the shared cached thread pool and returns at once.
	 */
	public static void runInBackground(final Context context, final String code) {
		threadPool.execute(new BackgroundTask(context, code));
	}
	
	/**
	 * Shows a short toast; like any Toast call it needs a thread with a Looper, normally the main
	 * thread.
	 */
	public static void showToast (final Context context, final String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * True only for exactly 11 digits starting with 1, with no spaces or other characters, as in
	 * 13912345678; empty input is false.
	 */
	public static boolean isPhoneNumber(String phone) {
		boolean result = false;
		if (!FileUtils.isNonEmptyString(phone)) {
			return result;
		}
		if (phone.matches("[0-9]+") && phone.trim().length() == 11 && phone.trim().startsWith("1")) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Switches driving mode off by copying the user's normal settings back into the live keys,
	 * then starts or stops wake-up as the normal setting says and stops the notification and the
	 * location service.
	 */
	public static void disableFeature(String key, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Each live key receives the user's normal setting, defaulting to 0 when never saved;
		// unlike enableFeature, nothing is seeded here.
		editor.putInt(key, 0).commit();
		
		int callConfirm = prefs.getInt(AppConstants.settingCallConfirmKey, 0);
		editor.putInt(AppConstants.callConfirmKey, callConfirm).commit();
		
		int callSilence = prefs.getInt(AppConstants.settingVoiceCallOpenKey, 0);
		editor.putInt(AppConstants.voiceCallOpenKey, callSilence).commit();
		
		int smsSilence = prefs.getInt(AppConstants.settingVoiceSmsOpenKey, 0);
		editor.putInt(AppConstants.voiceSmsOpenKey, smsSilence).commit();
		
		int mic = prefs.getInt(AppConstants.settingWakeupTypeKey, 0);
		editor.putInt(AppConstants.wakeupTypeKey, mic).commit();
		
		int call = prefs.getInt(AppConstants.settingCallHandsoffKey, 0);
		editor.putInt(AppConstants.callHandsoffKey, call).commit();
		
		int dial = prefs.getInt(AppConstants.settingOutcallHandsoffKey, 0);
		editor.putInt(AppConstants.outcallHandsoffKey, dial).commit();
		
		if (1 == mic)
			VoiceApplication.getInstance().startWakeup();
		else
			VoiceApplication.getInstance().stopWakeup();
		NotificationHelper.getInstance().cancelNotification(6);
		context.stopService(new Intent(context, LocationService.class));
	}
	
	/**
	 * True when smsSendAddTailKey is positive.
	 */
	public static boolean isNotifyEnabled() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int sendPhone = prefs.getInt(AppConstants.smsSendAddTailKey, 0);
		result = sendPhone > 0;
		return result;
	}
	
	/**
	 * True when silentKey is positive; a null context counts as off.
	 */
	public static boolean isCallReminderOn(Context context) {
		boolean result = false;
		int silence = 0;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			silence = prefs.getInt(AppConstants.silentKey, 0);
		}
		result = silence > 0;
		return result;
	}

	/**
	 * Saves the user's own number under phoneKey, where isSavedPhone and getSavedPhone read it
	 * back.
	 */
	public static void saveMyPhone(Context context, String phone) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE);
		prefs.edit().putString(AppConstants.phoneKey, phone).commit();
	}
	
	/**
	 * True unless open_floating is stored as 0 or less; it is on by default.
	 */
	public static boolean isFloatingEnabled() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt("open_floating", 1);
		result = open > 0;
		return result;
	}

	/**
	 * True when shakeKey is positive; a null context counts as off.
	 */
	public static boolean isKeepAliveOn(Context context) {
		boolean result = false;
		int driving = 0;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			driving = prefs.getInt(AppConstants.shakeKey, 0);
		}
		result = driving > 0;
		return result;
	}
	

	/**
	 * Compares the byte count in the platform default charset with the char count, so the result
	 * is true only when every character encodes to one byte. "abc" gives 3 and 3, true; "张" gives
	 * 3 bytes under UTF-8 against 1 char, false. Empty input is false.
	 */
	public static boolean isAsciiString(String string) {
		if (!FileUtils.isNonEmptyString(string)) {
			return false;
		}
		return string.getBytes().length == string.length();
	}
	
	/**
	 * True unless only_desktop_display is stored as 0 or less; it is on by default.
	 */
	public static boolean isOnlyDesktopDisplay() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt("only_desktop_display", 1);
		result = open > 0;
		return result;
	}
	
	/**
	 * True when headsetKey is positive; a null context counts as off.
	 */
	public static boolean isAsEnabled(Context context) {
		boolean result = false;
		int driving = 0;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			driving = prefs.getInt(AppConstants.headsetKey, 0);
		}
		result = driving > 0;
		return result;
	}
	
	/**
	 * Compares exactly against the stored own number, which is an empty string when none was
	 * saved.
	 */
	public static boolean isSavedPhone(Context context, String phone) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE);
		String savedPhone = prefs.getString(AppConstants.phoneKey, "");
		boolean result = savedPhone.equals(phone);
		return result;
	}
	
	/**
	 * Accepts input of at most 20 characters that contains a run of three or more digits anywhere:
	 * "call 110" passes, while "12" and any 21-character text fail. spellOutText relies on it.
	 */
	public static boolean isValidPhone(String keyword) {
		if (!FileUtils.isNonEmptyString(keyword)) {
			return false;
		}
		if (keyword.length() > 20) {
			return false;
		}
		Pattern pattern = Pattern.compile("[0-9]{3,}");
		Matcher matcher = pattern.matcher(keyword);
		boolean found = matcher.find();
		return found;
	}
	
	/**
	 * True when netControlKey is positive.
	 */
	public static boolean isAutoStartOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.netControlKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * True when optionSwitchKey is positive.
	 */
	public static boolean isOptionSwitchOn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		return prefs.getInt(AppConstants.optionSwitchKey, 0) > 0;
	}
	
	/**
	 * Adds the command text with a yyyy-MM-dd HH:mm:ss timestamp to the command history provider;
	 * any failure is dropped without a trace.
	 */
	public static void insertCommandLog(Context context, String command) {
		try {
			ContentValues values = new ContentValues();
			values.put("command_text", command);
			Date date = new Date();
			SimpleDateFormat property = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateTime = property.format(date);
			values.put("command_time", dateTime);
			context.getContentResolver().insert(CommandHistoryColumns.contentUri, values);
		} catch (Exception e) {
		}
	}
	
	/**
	 * True when the live voiceSmsOpenKey, which enableFeature and disableFeature write, is
	 * positive.
	 */
	public static boolean isSpeechRecognitionOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.voiceSmsOpenKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * Reads the airplane mode flag from Settings.System and treats only 1 as on.
	 */
	public static boolean isAirplaneModeOn(Context context) {
		boolean result = Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) == 1;
		return result;
	}

	/**
	 * True unless smsDesktopKey is stored as 0 or less; it is on by default.
	 */
	public static boolean isVolumeFeedbackOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		application.getSystemService(Context.AUDIO_SERVICE);
		int open = prefs.getInt(AppConstants.smsDesktopKey, 1);
		result = open > 0;
		return result;
	}
	
	/**
	 * The context must be an Activity whose window has a focused view; otherwise the cast or the
	 * window token lookup fails.
	 */
	public static void hideKeyboard(Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
	
	/**
	 * Outside a call, broadcasts a navigation keyword with the stored city, 南京市 by default; during
	 * a call nothing is sent.
	 */
	public static void sendNaviKeyword(Context context, String keyword) {
		if (!CallHandlerFactory.getHandler().isInCall()) {
			String city = PrefsManager.getInstance().getString(AppConstants.cityNameKey, "南京市");
			Intent intent = new Intent();
			intent.setAction("android.intent.aciton.send.keyword.to.mapbar");
			intent.putExtra("navi_keyword", keyword);
			intent.putExtra("navi_city", city);
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * Whole-string match: a local part of letters, digits, _, - and dots, then @, then either
	 * dotted domain labels or a bracketed numeric address prefix, and a final part of 2 to 4
	 * letters or 1 to 3 digits with an optional closing bracket.
	 */
	public static boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/**
	 * Returns the stored own number, or a string resource when none was saved.
	 */
	public static String getSavedPhone(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE);
		String phone = prefs.getString(AppConstants.phoneKey, context.getString(2131492935));
		return phone;
	}
	
	/**
	 * True when voiceSmsSenderKey is positive.
	 */
	public static boolean isHandsFreeOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.voiceSmsSenderKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * Splits the noise_str preference on | and looks for an exact match; the default list is the
	 * single word 你好.
	 */
	public static boolean isNoiseWord(String word) {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		String noiseStr = prefs.getString("noise_str", "你好");
		String[] noiseStrs = noiseStr.split("\\|");
		List<String> noises = Arrays.asList(noiseStrs);
		result = noises.contains(word);
		return result;
	}
	
	/**
	 * True when voiceSmsContentKey is positive.
	 */
	public static boolean isNavigationOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.voiceSmsContentKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * True as soon as any network reported by getAllNetworkInfo is CONNECTED; a null context or
	 * manager gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean flag = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo[] infos = cm.getAllNetworkInfo();
				if (infos != null) {
					for (int i = 0; i < infos.length; i++) {
						if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
							flag = true;
							break;
						}
					}
				}
			}
		}
		return flag;
	}
	
	/**
	 * Maps the spoken ordinals for first to fourth to 1 to 4 and returns select command JSON with
	 * an empty session code; any other word returns null.
	 */
	public static String buildSelectJson(String word) {
		JSONObject object = new JSONObject();
		String json = null;
		int no = 0;
		if (word.equals("第一个")) {
			no = 1;
		}
		if (word.equals("第二个")) {
			no = 2;
		}
		if (word.equals("第三个")) {
			no = 3;
		}
		if (word.equals("第四个")) {
			no = 4;
		}
		if (no != 0) {
			try {
				object.put(AppConstants.sessionCodeKey, "");
				object.put("asr_txt", word);
				object.put("command", "select");
				object.put("no", no + "");
				json = object.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Classifies command JSON: 1 for a call and 2 for send_sms when call_name and call_number are
	 * both empty or absent, and 0 otherwise, including a missing command or invalid JSON.
	 */
	public static int getCommandType(String json) {
		int type = 0;
		try {
			JSONObject js_obj = new JSONObject(json);
			String command = "";
			if(!js_obj.isNull("command") )
			command = js_obj.getString("command");
			if(command.trim().equals(""))
				return type;
			String call_name="";
		    if(!js_obj.isNull("call_name")){
		    	call_name=js_obj.getString("call_name");
		    }
		    String call_number="";
		    if(!js_obj.isNull("call_number")){
		    	call_number=js_obj.getString("call_number");
		    }
			if(command.equals("call")&&call_name.trim().length()==0&&call_number.trim().length()==0){
				type= 1;
			}else{
				type= 0;
			}
			if(command.equals("send_sms")&&call_name.trim().length()==0&&call_number.trim().length()==0){
				type= 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return type;
	}
	
	/**
	 * Deletes every row of the notice provider and ignores errors; clearNotifyList calls it.
	 */
	public static void clearCommandHistory(Context context) {
		try {
			context.getContentResolver().delete(NoticeColumns.contentUri, null, null);
		} catch (Exception e) {
		}
	}
	
	/**
	 * True only when notDisturbSwitchKey is exactly 1; isInQuietHours checks it first.
	 */
	public static boolean isDrivingOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.notDisturbSwitchKey, 0);
		result = open == 1;
		return result;
	}
	public static String ensureHttpPrefix(String url) {
		if (url == null) {
			url = "";
		} else {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
		}
		return url;
	}
	
	/**
	 * Reads send_time and content from the notice provider, newest first by _id. Any error, a null
	 * cursor included, ends the read and returns what was gathered, possibly nothing.
	 */
	public static List loadCommandHistory(Context context) {
		List historyList = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(NoticeColumns.contentUri, null, null
					, null, "_id DESC");
			while (cursor.moveToNext()) {
				NoticeKeys column = new NoticeKeys();
				column.sendTime = cursor.getString(cursor.getColumnIndex("send_time"));
				column.content = cursor.getString(cursor.getColumnIndex("content"));
				historyList.add(column);
			}
		} catch (Exception e) {
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
		return historyList;
	}
	
	/**
	 * True when the live voiceCallOpenKey, which enableFeature and disableFeature write, is
	 * positive.
	 */
	public static boolean isAutoLaunchOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.voiceCallOpenKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * Creates a selected, visible location item whose id and city are both the given name.
	 */
	public static BaseItem buildLocationByName(String city) {
		BaseItem locationItem = new LocationItem();
		locationItem.visible = true;
		locationItem.city = city;
		locationItem.id = city;
		locationItem.selected = true;
		return locationItem;
	}
	
	/**
	 * Sets type to 0 on every notice row and ignores errors.
	 */
	public static void clearCommandTypes(Context context) {
		try {
			ContentValues values = new ContentValues();
			values.put("type", 0);
			context.getContentResolver().update(NoticeColumns.contentUri, values, null, null);
		} catch (Exception e) {
		}
	}
	
	/**
	 * True when do-not-disturb is on and the current HHmm time lies inside the stored start-end
	 * window, with both ends stored as hours and minutes separated by a colon. Missing times,
	 * equal start and end, or unparsable values give false.
	 */
	public static boolean isInQuietHours() {
		if (isDrivingOn()) {
			try {
				long now = System.currentTimeMillis();
				String start = VoiceApplication.getInstance()
						.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
						.getString(AppConstants.disturbStartTimeKey, "");
				start = FileUtils.isNonEmptyString(start) ? start : "";
				String end = VoiceApplication.getInstance()
						.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
						.getString(AppConstants.disturbEndTimeKey, "");
				end = FileUtils.isNonEmptyString(end) ? end : "";
				if (FileUtils.isNonEmptyString(start) && FileUtils.isNonEmptyString(end)) {
					String s = hourMinuteFormat.format(now);
					int nowNumber = Integer.valueOf(s);
					// Start and end are rebuilt with zero-padded minutes, so "7:5" and "07:05"
					// both give 705.
					String[] processedStart = start.split("\\:");
					String startString = String.format("%d%02d",
							Integer.valueOf(processedStart[0]),
								Integer.valueOf(processedStart[1]));
					int startNumber = Integer.valueOf(startString);
					String[] processedEnd = end.split("\\:");
					String endString = String.format("%d%02d",
							Integer.valueOf(processedEnd[0]),
								Integer.valueOf(processedEnd[1]));
					int endNumber = Integer.valueOf(endString);
					// A same-day window excludes both ends: 08:00-12:00 is quiet at 09:30 but not
					// at 08:00. A window from 22:30 to 07:05 (2230 and 705) wraps past midnight:
					// 01:00 (100) lies outside 705..2230 and counts as quiet, while exactly 22:30
					// or 07:05 does not.
					if (startNumber < endNumber) {
						if (nowNumber > startNumber && nowNumber < endNumber) {
							return true;
						} else {
							return false;
						}
					} else if (startNumber > endNumber) {
						// the period runs past midnight
						if (nowNumber <= startNumber && nowNumber >= endNumber) {
							return false;
						} else {
							return true;
						}
					}
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * True while autoDialKey is 0 or less, including when it was never stored.
	 */
	public static boolean isFirstLaunch() {
		return VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE).getInt(AppConstants.autoDialKey, 0) <= 0;
	}
	
	/**
	 * Returns the millisecond timestamp that saveSyncTime stored under setBalanceTimeKey, or 0
	 * when none was saved.
	 */
	public static long getLastSyncTime(Context context) {
		return context.getSharedPreferences(AppConstants.settingsKey, 
				Context.MODE_PRIVATE).getLong(AppConstants.setBalanceTimeKey, 0L);
	}
	
	/**
	 * Derives a token that changes each calendar day: the channel and IMEI are digested together
	 * with LoadRunnable.digest, then that digest is digested again with today's yyyyMMdd date in
	 * the device time zone.
	 */
	public static String buildDailyToken(String imei) {
		String channel = VoiceApplication.getInstance().getUmengChannel();
		String secret = LoadRunnable.digest(channel + imei);
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		String dateString = df.format(date);
		secret = LoadRunnable.digest(secret + dateString);
		return secret;
	}
	
	/**
	 * True only when autoDialKey is exactly 1; isFirstLaunch covers 0 and below, so other positive
	 * values satisfy neither.
	 */
	public static boolean isOnboardingDone() {
		return VoiceApplication.getInstance().getSharedPreferences(
				AppConstants.settingsKey, Context.MODE_PRIVATE).getInt(AppConstants.autoDialKey, 0) == 1;
	}
	
	/**
	 * Stores the current time in milliseconds under setBalanceTimeKey for getLastSyncTime.
	 */
	public static void saveSyncTime(Context context) {
		context.getSharedPreferences(AppConstants.settingsKey, 
				Context.MODE_PRIVATE).edit().putLong(AppConstants.setBalanceTimeKey, new Date().getTime()).commit();
	}
	
	/**
	 * Compares the given text exactly with this package's versionName; a null version or a failed
	 * lookup gives false.
	 */
	public static boolean isCurrentVersion(String version) {
		boolean flag = false;
		try {
			String currentVersion = VoiceApplication.getInstance().getPackageManager().
					getPackageInfo(VoiceApplication.getInstance().getPackageName(), 0).versionName;
			if (currentVersion != null && version.equals(currentVersion)) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Returns the address of the newest SMS in the inbox provider, or an empty string when the
	 * inbox is empty, unreadable or the query fails; the cursor is closed in every case.
	 */
	public static String getLastSmsSender() {
		Cursor cursor = null;
		String sender = "";
		try {
			cursor = VoiceApplication.getInstance().getContentResolver().query(
						Uri.parse("content://sms/inbox"), null, null, null, "date desc");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					sender = cursor.getString(cursor.getColumnIndex("address"));
				}
			}
		} catch (CursorIndexOutOfBoundsException index) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(index));
		} catch (Exception ex) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(ex));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sender;
	}
	
	/**
	 * Parses the number and left-pads single digits with 0: "7" becomes "07", "07" stays "07", and
	 * "12" is returned as given. Non-numeric input throws NumberFormatException.
	 */
	public static String padTwoDigits(String number) {
		int n = Integer.parseInt(number);
		String result = number;
		if (n < 10) {
			result = "0" + n;
		}
		return result;
	}
	
	/**
	 * Seeds the saved own number from the SIM's line number, minus any +86, only when no number is
	 * saved yet, and marks it as initialised; reading the line number needs phone-state
	 * permission. It then caps the recognition and TTS engine settings at 1, so a stored 2 becomes
	 * 1 while 0 and 1 stay.
	 */
	public static void initPhoneSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE);
		String number = telephonyManager.getLine1Number();
		if (number != null && !number.equals("")) {
			number = number.replace("+86", "");
			if (prefs.getString(AppConstants.phoneKey, "") == null || prefs.getString(AppConstants.phoneKey, "").trim().length() == 0) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(AppConstants.phoneKey, number);
				editor.putBoolean(AppConstants.isInitPhoneKey, true);
				editor.commit();
			}
		}
		prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getInt(AppConstants.newVoiceRecogEngineKey, 1) > 1) {
			editor.putInt(AppConstants.newVoiceRecogEngineKey, 1);
		}
		if (prefs.getInt(TtsConstants.ttsEngineKey, 1) > 1) {
			editor.putInt(TtsConstants.ttsEngineKey, 1);
		}
		editor.commit();
	}
	
	/**
	 * Returns the value stored under imeiKey, or an empty string.
	 */
	public static String getAccountCode() {
		String code = VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey,
				Context.MODE_PRIVATE).getString(AppConstants.imeiKey, "");
		return code;
	}
	
	/**
	 * Counts as logged in when an account code is stored under ks_acct_code, or else when the
	 * isLoggedInKey flag is set.
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		String code = prefs.getString("ks_acct_code", "");
		if (FileUtils.isNonEmptyString(code)) {
			return true;
		}
		return prefs.getBoolean(AppConstants.isLoggedInKey, false);
	}
	
	public static int getDefaultValue() {
		return 0;
	}
	
	/**
	 * Opens the user management screen when logged in and the login screen otherwise. No
	 * FLAG_ACTIVITY_NEW_TASK is set, so the context is expected to be an Activity.
	 */
	public static void openAccountPage(Context context) {
		Intent intent = null;
		if (isLoggedIn(context)) {
			intent = new Intent(context, UserManagerActivity.class);
		} else {
			intent = new Intent(context, NewLoginActivity.class);
		}
		context.startActivity(intent);
	}
	
	/**
	 * Asks the media scanner to rescan external storage: below API 19 through the
	 * ACTION_MEDIA_MOUNTED broadcast, and from API 19 through MediaScannerConnection.scanFile on
	 * the storage root.
	 */
	public static void scanExternalStorage(Context context) {
		if (Build.VERSION.SDK_INT < 19) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
		} else {
			MediaScannerConnection.scanFile(context,
					new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator },
					null, new EmptyScanListener());
		}
	}
	
	/**
	 * Chooses uniformly among the theme entries plus one extra slot. An index inside the arrays
	 * returns that entry of themeIds and styleIds, while the extra slot returns a text and sound
	 * resource pair for the time of day. With three theme entries, nextInt(4) returning 3 picks
	 * the time-based greeting, one time in four.
	 */
	public static int[] pickRandomGreeting() {
		Random r = new Random();
		int pos = r.nextInt(AppConstants.themeIds.length + 1);
		int[] result = null;
		if (pos == AppConstants.themeIds.length) {
			Calendar now = Calendar.getInstance();
			Calendar morningStart = getTodayAt(5);
			Calendar noonStart = getTodayAt(12);
			Calendar afternoonStart = getTodayAt(13);
			Calendar eveningStart = getTodayAt(18);
			int textId = 0;
			int soundId = 0;
			DayPeriod period;
			// Periods start inclusively at 05:00, 12:00, 13:00 and 18:00; anything before 05:00
			// falls into the evening branch, so 03:00 gets the evening greeting.
			if(now.compareTo(morningStart) == 0 || (now.after(morningStart) && now.before(noonStart))) {
				period = DayPeriod.MORNING;
			} else if (now.compareTo(noonStart) == 0 || (now.after(noonStart) && now.before(afternoonStart))) {
				period = DayPeriod.NOON;
			} else if (now.compareTo(afternoonStart) == 0 || (now.after(afternoonStart) && now.before(eveningStart))) {
				period = DayPeriod.AFTERNOON;
			} else {
				period = DayPeriod.EVENING;
			}
			switch (period) {
			case MORNING:
				textId = 2131493914;
				soundId = 2131099694;
				break;
			case NOON:
				textId = 2131493915;
				soundId = 2131099695;
				break;
			case AFTERNOON:
				textId = 2131493916;
				soundId = 2131099692;
				break;
			case EVENING:
				textId = 2131493917;
				soundId = 2131099689;
				break;
			default:
				textId = 2131493918;
				soundId = 2131099670;
				break;
			}
			result = new int[] {textId, soundId};
		} else {
			result = new int[] {AppConstants.themeIds[pos], AppConstants.styleIds[pos]};
		}
		return result;
	}

	/**
	 * Mutes other audio and returns the music stream volume it found, which is also kept in the
	 * application's vol field for setVolumeAndResumeMusic to restore. The player is told to pause
	 * when it was playing. Outside a call on the HCT channel, a VolumeTimerTask starts at once and
	 * repeats every second instead of zeroing the volume; otherwise the music stream is set to 0.
	 */
	public static int muteOtherMusic(Context context) {
		int volume = VoiceApplication.getInstance().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		VoiceApplication.getInstance().vol = volume;
		if (!CallHandlerFactory.getHandler().isInCall()) {
			if (ChannelConfig.isHctChannel()) {

				if (VoiceApplication.getInstance().getPlayMusic()) {
					context.sendBroadcast(new Intent("com.telbevex.music.pause"));
				}

				if (volumeTimer != null) {
					volumeTimer.cancel();
				}
				
				// A cancelled Timer cannot schedule again, so a fresh one is created and stored
				// for setVolumeAndResumeMusic to cancel.
				volumeTimer = new Timer();
				volumeTimer.schedule(new VolumeTimerTask(context), 0, 1000);
				
			} else {
				
				if (VoiceApplication.getInstance().getPlayMusic()) {
					context.sendBroadcast(new Intent("com.telbevex.music.pause"));
				}
				VoiceApplication.getInstance().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
						logVolumeChange(0, "closeOtherMusic"));
			}
		} else {
			
			if (VoiceApplication.getInstance().getPlayMusic()) {
                context.sendBroadcast(new Intent("com.telbevex.music.pause"));
            }
			VoiceApplication.getInstance().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					logVolumeChange(0, "closeOtherMusic"));
		}
		return volume;
	}
	
	/**
	 * True only when callConfirmKey is exactly 1; buildCallAnnouncement then adds the
	 * answer-or-hang-up prompt.
	 */
	public static boolean isShowMusicOn() {
		boolean isShowText = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.callConfirmKey, 0);
		isShowText = open == 1;
		return isShowText;
	}
	
	/**
	 * True only for ORIENTATION_PORTRAIT; landscape and undefined orientations give false.
	 */
	public static boolean isPortrait(Context context) {
		boolean result = false;
		int mode = context.getResources().getConfiguration().orientation;
		if (mode == Configuration.ORIENTATION_PORTRAIT) {
			result = true;
		}
		return result;
	} 
	
	/**
	 * True only when the live wakeupTypeKey, which enableFeature and disableFeature write, is
	 * exactly 1.
	 */
	public static boolean isAutoWakeupOn() {
		boolean isShowText = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.wakeupTypeKey, 0);
		isShowText = open == 1;
		return isShowText;
	}
	
	/**
	 * Searches Build.MODEL, not the brand field, case-sensitively for Galaxy.
	 */
	public static boolean isGalaxyDevice() {
		String galaxyName= "Galaxy";
		String brand = Build.MODEL;

		boolean isGalaxyBrand = brand.contains(galaxyName);
		return isGalaxyBrand;
	}
	
	/**
	 * Returns a map whose single key 1 holds each line of the text followed by a resource array of
	 * names; null or empty text returns an empty map without that key.
	 */
	@SuppressWarnings("unchecked")
	public static Map buildContactMap(Context context, String json) {
		Map contactMap = new HashMap();
		List contactNames = new ArrayList();
		if (json == null || json.length() == 0) {
			return contactMap;
		}
		String[] lines = json.split("\n");
		String[] localNames;

		for (String line : lines) {
			contactNames.add(line);
		}
		localNames = context.getResources().getStringArray(2131165189);
		for (String name : localNames) {
			contactNames.add(name);
		}
		contactMap.put(1, contactNames);
		return contactMap;
	}
	
	/**
	 * Opens the dialer with the number filled in but does not call; FLAG_ACTIVITY_NEW_TASK is
	 * needed because the application context starts it.
	 */
	public static void dialNumber(String number) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + number));
		VoiceApplication.getInstance().startActivity(intent);
	}
	
	/**
	 * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission; the
	 * application context starts it, hence FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void callPhone(String number) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + number));
		VoiceApplication.getInstance().startActivity(intent);
	}
	
	/**
	 * True when wifiControlKey is positive.
	 */
	public static boolean isMicOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.wifiControlKey, 0);
		result = open > 0;
		return result;
	}
	
	/**
	 * True unless discernAcceleratedKey is stored as 0 or less; it is on by default, and
	 * getAnswerMode maps it to 1 or 0.
	 */
	public static boolean isQuickResponseOn() {
		boolean result = false;
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int open = prefs.getInt(AppConstants.discernAcceleratedKey, 1);
		result = open > 0;
		return result;
	}
	
	/**
	 * Returns the stored name, turning a whitespace-only value into an empty string; other values
	 * keep their surrounding spaces.
	 */
	public static String getMyName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		String myName = prefs.getString("myname", "");
		if (myName.trim().equals("")) {
			myName = "";
		}
		return myName;
	}
	
	/**
	 * Maps the shakeThresholdKey level to a delay: 0, also the default, gives 1200, 2 gives 3700,
	 * and any other level or a null context gives 2500.
	 */
	public static int getSilenceDelay(Context context) {
		int time = 2500;
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey,
					Context.MODE_PRIVATE);
			int deimer = prefs.getInt(AppConstants.shakeThresholdKey, 0);
			if (deimer == 0) {
				time = 1200;
			} else if (2 == deimer) {
				time = 3700;
			}
		}
		return time;
	}
	
	/**
	 * Turns a spoken confirm, cancel or repeat word, matched exactly against string resources,
	 * into command JSON whose command is ok, cancel or resay; an unmatched word returns null.
	 */
	public static String buildConfirmCommand(Context context, String word) {
		String content = "";
		String json = null;
		String cmd = "";
		JSONObject jsonObject = new JSONObject();
		if (word.equals(context.getString(2131493285))) {
			content = context.getString(2131493285);
			cmd = "ok";
		}
		if (word.equals(context.getString(2131493500))) {
			content = context.getString(2131493500);
			cmd = "cancel";
		}
		if (word.equals(context.getString(2131493209))) {
			content = context.getString(2131493500);
			cmd = "resay";
		}
		if (cmd.trim().length() == 0) {
			return json;
		}
		try {
			jsonObject.put(AppConstants.sessionCodeKey, "");
			jsonObject.put("asr_txt", content);
			jsonObject.put("command", cmd);
		} catch (JSONException e) {
			e.printStackTrace();
			return json;
		}
		json = jsonObject.toString();
		return json;
	}
	
	/**
	 * Posts the text as UTF-8 to the QA service URL through NetworkUtil2, with compression enabled
	 * and 30000 passed as the timeout, and returns the response text. The request runs on the
	 * calling thread. On failure the error is reported and an empty string returned, and the
	 * connection is released in finally.
	 */
	public static String postRequest(String data) {
		String result = "";
		NetworkUtil2 httpUtil = null;
		OutputStream os = null;
		try {
		    httpUtil = new NetworkUtil2(AppConstants.qaServiceUrl, 30000);
			httpUtil.enableCompression();
			httpUtil.connect();
			os = httpUtil.getOutput();
			byte[] bytes = data.getBytes("utf-8");
			os.write(bytes);
			result = httpUtil.readResponse();
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		} finally {
			if (httpUtil != null) {
				httpUtil.release();
			}
		}
		return result;
	}
	
	/**
	 * Returns the value under modeSettingKey, 0 by default.
	 */
	public static int getModeSetting() {
		VoiceApplication application = VoiceApplication.getInstance();
		SharedPreferences prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		return prefs.getInt(AppConstants.modeSettingKey, 0);
	}
	
	/**
	 * Returns the value under textSizeSelectKey, 0 by default.
	 */
	public static int getHistoryCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
		int result = prefs.getInt(AppConstants.textSizeSelectKey, 0);
		return result;
	}
	
	/**
	 * Puts a space after each character so digits are read one by one: "110" becomes "1 1 0 " with
	 * a trailing space. Text that isValidPhone rejects is returned unchanged.
	 */
	public static String spellOutText(String phone) {
		String result = "";
		if (isValidPhone(phone)) {
			char[] phones = phone.toCharArray();

			for (char numberChar : phones) {
				result += numberChar + " ";
			}
			return result;
		} else {
			return phone;
		}
	}
	
	/**
	 * Stores the contact grammar rule for buildGrammar from newline-separated names, each passed
	 * through normalizeName and stripped of parentheses, so lines ab and 李四 give <contactname>
	 * =(AB|李四);. Null or empty text leaves the stored rule alone.
	 */
	public static void saveContactNames(String json) {
		try {
			VoiceApplication application = VoiceApplication.getInstance();
			SharedPreferences prefs;
			prefs = application.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE);
			StringBuilder buffer = new StringBuilder();
			
			if (json == null || json.length() == 0) {
				return;
			}
			String[] contactNames = json.split("\n");
			
			for (String name : contactNames) {
				name = normalizeName(name);
				if (name.trim().length() > 0) {
					buffer.append(name.trim().replace("(", "").replace(")", ""));
					buffer.append("|");
				}
			}

			// When no name survives normalisation the buffer is empty, substring(0, -1) throws,
			// and the exception is reported while the previous rule stays in place.
			String name = "<contactname> =" + "(" + buffer.toString().substring(0, buffer.toString().length() - 1) + ");";
			prefs.edit().putString("contact_name", name).commit();
			Log.d("CommonUtil", "JSGFContactNames :" + name);
		} catch (Exception e) {
			AnalyticsFactory.create().trackDuration(VoiceApplication.getInstance(), "CommonUtil", stackTraceToString(e));
		}
	}
	

	// Helpers under the names some callers use; most only pass on to the methods above.

	/** stackTraceToString. */
	public static String getExceptionInfo(Exception e) {
		return stackTraceToString(e);
	}

	/** isNetworkConnected. */
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * Gives the same result as isNetworkConnected.
	 */
	public static boolean checkNetwork(Context context) {
		return isNetworkConnected(context);
	}

	/** matchesRegex. */
	public static boolean matches(String target, String regex) {
		return matchesRegex(target, regex);
	}

	/** insertCommandLog: the recognised text goes into the command history. */
	public static void recordResult(Context context, String result) {
		insertCommandLog(context, result);
	}

	/** setVolumeAndResumeMusic. */
	public static void restoreOtherMusic(int volume, Context context) {
		setVolumeAndResumeMusic(volume, context);
	}

	/**
	 * Behaves as setVolumeAndResumeMusic: it resumes the player and restores the music volume as
	 * described there.
	 */
	public static void setVolume(int volume, Context context) {
		setVolumeAndResumeMusic(volume, context);
	}

	/** getMyName: the name the user gave. */
	public static String getNickName(Activity activity) {
		return getMyName(activity);
	}

	/** isAsEnabled. */
	public static boolean isEnabled(Context context) {
		return isAsEnabled(context);
	}

	/** clearCommandHistory: the notice list is emptied. */
	public static void clearNotifyList() {
		clearCommandHistory(VoiceApplication.getInstance());
	}

	/** Whether answers are spoken aloud (the voice tip switch, on by default). */
	public static boolean isAudioEnabled() {
		return VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getInt(AppConstants.voiceTipOpenKey, 1) > 0;
	}

	/** Whether the app listens again by itself after it answered (the automatic reply switch). */
	public static boolean isVoiceReplyOn(Context context) {
		return context.getSharedPreferences(AppConstants.settingsKey, Context.MODE_PRIVATE)
				.getInt(AppConstants.automaticReplyKey, 0) > 0;
	}

	/** 1 when quick response is on, which the server is asked for, else 0. */
	public static int getAnswerMode() {
		return isQuickResponseOn() ? 1 : 0;
	}

	/** The contact name of an SMS sender's number, or the number when no contact has it. */
	public static String resolveContactName(String sender) {
		if (!FileUtils.isNonEmptyString(sender)) {
			return sender;
		}
		// Strips +86 before the lookup and reads element 0 of the returned array as the contact
		// name.
		String name = ContactManager2.getContactByPhone(sender.replace("+86", ""))[0];
		return FileUtils.isNonEmptyString(name) ? name : sender;
	}

	/** buildCallAnnouncement: the announcement of a missed call. */
	public static String buildMissedCallText(Context context, String sender, String number) {
		return buildCallAnnouncement(context, sender, number);
	}

	/** buildAddressText: a resent SMS is read in full. */
	public static String buildResendText(Context context, String sender, String message) {
		return buildAddressText(context, sender, message);
	}

	/** buildMessageAnnouncement: an SMS is read in the format of the settings. */
	public static String buildReportText(Context context, String sender, String number, String message) {
		return buildMessageAnnouncement(context, sender, number, message);
	}
}
