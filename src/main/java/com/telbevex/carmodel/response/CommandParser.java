/*
 * Maps one recognized sentence to a command JSON string by fixed phrase rules, without the
 * network. parseCommand tries a confirm word, drops noise words, tries an ordinal selection, then
 * matches call, SMS, open, close, play, volume and scroll phrases. A matched phrase with non-empty
 * content overrides any earlier result through CommonUtil2.buildCommandJson. The static answer and
 * hang-up checks are also used by the call listener.
 */
package com.telbevex.carmodel.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbevex.carmodel.R;
import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.britezo.VoiceApplication;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommandParser {
	private static CommandParser instance = null;
	private static Object lock = new Object();
	List windowCommands = Arrays.asList(AppConstants.musicCommands);
	List volumeCommands = Arrays.asList(AppConstants.volumeUpCommands);
	List scrollCommands = Arrays.asList(AppConstants.brightnessCommands);

	private CommandParser() {
	}

	public static CommandParser getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new CommandParser();
			}
		}
		return instance;
	}

	/**
	 * 判断是否为噪音
	 */
	public final static boolean isNoiseWord(String message) {
		// The noise list is stored in the settings preferences under "noise_str" as words
		// separated by '|', with the single word "你好" as the default. Only an exact match of the
		// whole message counts, so "你好" is noise but "你好吗" is not.
		SharedPreferences sharedPreferences = VoiceApplication.getInstance().getSharedPreferences(
				AppConstants.settingsKey, 0);
		String noise_str = sharedPreferences.getString("noise_str", "你好");

		List<String> noiseWords = Arrays.asList(noise_str.split("\\|"));
		return noiseWords.contains(message);
	}

	/**
	 * 生成确认命令
	 */
	private final static String buildConfirmJson(Context context, String message) {
		JSONObject json = new JSONObject();
		String txt = "";
		String command = "";
		// The message is compared with the localized confirm, cancel and retry strings, giving
		// "ok", "cancel" or "resay". With no match the command stays empty and null is returned.
		if (message.equals(context.getString(R.string.str_ok))) {
			txt = context.getString(R.string.str_ok);
			command = "ok";
		}
		if (message.equals(context.getString(R.string.str_cancel))) {
			txt = context.getString(R.string.str_cancel);
			command = "cancel";
		}
		if (message.equals(context.getString(R.string.str_retry))) {
			txt = context.getString(R.string.str_retry);
			command = "resay";
		}

		if (command.trim().length() == 0)
			return null;
		try {
			json.put(AppConstants.sessionCodeKey, "");
			json.put("asr_txt", txt);
			json.put("command", command);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * True only when the text contains "接听" and either lacks "挂断" or has its last "接听" after its
	 * last "挂断". For "挂断接听" that is 2 > 0, so the result is true. Null text, or text with neither
	 * word, gives false.
	 */
	public static boolean isAnswerCommand(String str) {
		boolean result = true;
		if (str != null) {
			if (!str.contains("接听") || str.contains("挂断")) {
				if (!str.contains("接听") && str.contains("挂断"))
					result = false;
				else if (str.contains("接听") && str.contains("挂断")) {
					if (str.lastIndexOf("接听") <= str.lastIndexOf("挂断"))
						result = false;
				} else
					result = false;
			}
		} else
			result = false;
		return result;
	}

	/**
	 * Mirror of isAnswerCommand: true only when "挂断" appears and either "接听" is absent or the last
	 * "挂断" comes later, e.g. "接听挂断" (2 > 0). The two words never share a last index.
	 */
	public static boolean isHangupCommand(String str) {
		boolean result = false;
		if (str != null) {
			if (!str.contains("接听") || str.contains("挂断")) {
				if (!str.contains("接听") && str.contains("挂断"))
					result = true;
				else if (str.contains("接听") && str.contains("挂断")) {
					if (str.lastIndexOf("接听") < str.lastIndexOf("挂断"))
						result = true;
				}
			}
		}
		return result;
	}

	private final static boolean isNetworkSetting(String networkName) {
		if ("网络".equals(networkName) || "上网".equals(networkName) || "WIFI".equals(networkName) || "GPS".equals(networkName)
				|| "飞行模式".equals(networkName) || "振动".equals(networkName) || "铃声".equals(networkName)
				|| "蓝牙".equals(networkName))
			return true;
		if ("哇发".equals(networkName) || "微非".equals(networkName))
			return true;
		return false;
	}

	/**
	 * 生成选择命令
	 */
	private final static String buildSelectJson(String message) {
		JSONObject json = new JSONObject();
		int index = 0;
		if (message.equals("第一个")) {
			index = 1;
		}
		if (message.equals("第二个")) {
			index = 2;
		}
		if (message.equals("第三个")) {
			index = 3;
		}
		if (message.equals("第四个")) {
			index = 4;
		}

		if (index == 0)
			return null;
		try {
			json.put(AppConstants.sessionCodeKey, "");
			json.put("asr_txt", message);
			json.put("command", "select");
			json.put("no", "" + index);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		return json.toString();
	}

	public final String parseCommand(Context context, String message) {

		String str = "";
		// 先检查确认命令
		String confirmJson = buildConfirmJson(context, message);
		if (confirmJson != null) {
			str = confirmJson;
		}

		// 噪音直接忽略
		if (isNoiseWord(message))
			return null;

		// 检查选择命令
		String selectJson = buildSelectJson(message);
		if (selectJson != null)
			str = selectJson;

		String content = "";
		int commandType = 0;
		// 请求拨打电话
		if (message.startsWith("打电话给") || message.startsWith("打给") || message.startsWith("呼叫")
				|| message.endsWith("打电话")) {
			commandType = 1;
			// Each split removes the trigger phrase, so "打电话给X" gives "X". For the trailing form
			// "X打电话", the part before the trigger is taken. A bare trigger splits into no parts,
			// so content stays empty and no command is built.
			if (message.startsWith("打电话给") && message.split("打电话给").length >= 2)
				content = message.split("打电话给")[1];
			if (message.startsWith("打给") && message.split("打给").length >= 2)
				content = message.split("打给")[1];
			if (message.startsWith("呼叫") && message.split("呼叫").length >= 2)
				content = message.split("呼叫")[1];
			if (message.endsWith("打电话") && message.split("打电话").length > 0)
				content = message.split("打电话")[0];

		} else
		// 请求发送短信
		if (message.startsWith("发短信给")) {
			commandType = 2;
			if (message.split("发短信给").length >= 2)
				content = message.split("发短信给")[1];
		} else if (message.startsWith("打开")) {
			commandType = 5;
			// The two-character "打开" prefix sits at index 0, so the rest of the message is the
			// target. "打开相机" gives "相机", which becomes type 3. A network name becomes type 4 with
			// "open,", and any other target keeps type 5.
			content = message.substring(message.indexOf("打开") + 2, message.length()).trim();
			if (content.equals("秋秋") || content.equals("扣扣"))
				content = "QQ";
			if (content.equals("哇发") || content.equals("微非"))
				content = "WIFI";
			if("照相机".equals(content) || "相机".equals(content) || "通讯录".equals(content) || "电话本".equals(content) || "联系人".equals(content) || "通话记录".equals(content) || "短信".equals(content) || "短消息".equals(content) || "电子邮件".equals(content) || "日历".equals(content) || "计算器".equals(content) || "相册".equals(content) || "图库".equals(content))
			{
				commandType = 3;
			}
			else if(isNetworkSetting(content))
			{
				commandType = 4;
				content = "open," + content;
			}
		} else if (windowCommands.contains(message)) {
			commandType = 7;
			// Content follows the phrase's index in AppConstants.musicCommands. An index past 4
			// leaves content empty, so no command is built.
			switch (windowCommands.indexOf(message)) {
			case 0:
				content = "up";
				break;
			case 1:
				content = "down";
				break;
			case 2:
				content = "change";
				break;
			case 3:
			case 4:
				content = "close";
				break;
			}
		} else if (message.startsWith("关闭")) {
			commandType = 0;
			content = message.substring(message.indexOf("关闭") + 2, message.length()).trim();
			if(isNetworkSetting(content))
			{
				commandType = 4;
				content = "close," + content;
			}
		} else if (message.startsWith("我想听") || message.startsWith("我要听") || message.startsWith("播放")) {
			commandType = 6;
			content = message;
		} else if (volumeCommands.contains(message)) {
			commandType = 8;
			// The index in AppConstants.volumeUpCommands picks up, down, silent or reset. An
			// unlisted index leaves content empty, but the "#" and phrase appended below still
			// make it non-empty.
			switch (volumeCommands.indexOf(message)) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 14:
			case 15:
			case 19:
			case 21:
				content = "up";
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 16:
			case 17:
			case 18:
			case 20:
				content = "down";
				break;
			case 11: {
				content = "silent";
				break;
			}
			case 12:
			case 13: {
				content = "reset";
			}
			}
			content += "#" + message;
		} else if (scrollCommands.contains(message)) {
			commandType = 9;
			int index = scrollCommands.indexOf(message);
			// Indexes 0 to 5 of AppConstants.brightnessCommands mean up and later indexes mean
			// down, again with "#" and the phrase appended.
			if (index <= 5 && index >= 0) {
				content = "up";
			} else if (index > 5) {
				content = "down";
			}
			content += "#" + message;
		}

		// 有命令内容时生成命令 JSON
		if (!"".equals(content.trim())) {
			str = CommonUtil2.buildCommandJson(context, commandType, content).toString();
		}
		// When no phrase produced content, this is the confirm or select JSON, or "" if neither
		// matched.
		return str;
	}
}
