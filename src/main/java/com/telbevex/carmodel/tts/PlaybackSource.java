/*
 * Turns an announcement mode plus a map of values into the ordered list of entries to play. One
 * static table maps digits and fixed phrases to entries, and another holds a template per mode:
 * fixed text with [name] placeholders. buildPrompt walks a template, looking up fixed text whole
 * and spelling out placeholder values one character at a time, unless a value names an mp3 file.
 * The update methods rewrite the shared SMS and multi-contact templates, so they must run before
 * those modes produce anything.
 */
package com.telbevex.carmodel.tts;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbevex.carmodel.common.AppConstants;
import com.telbevex.carmodel.util.CommonUtil2;
import com.telbevex.carmodel.util.FileUtils;
import com.britezo.VoiceApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录音音频数据源
 * 
 */
public final class PlaybackSource {
	/**
	 * Keys are the ten digit strings plus phrases read from string resources; the value stored for
	 * a key is what buildPrompt adds for that text.
	 */
	private static Map numberIds = new HashMap();// 录音id映射
	/**
	 * Maps each mode to its template; the SMS and multi-contact entries exist only after
	 * updateSmsTemplate or updateMoreContactTemplate has run.
	 */
	private static Map templates = new HashMap();// 语音播报模板
	static {

		// Both tables are filled when the class loads, so the application instance must already
		// exist and be able to read resources by then.
		Context context = VoiceApplication.getInstance();

		numberIds.put("0", 2131099659);
		numberIds.put("1", 2131099660);
		numberIds.put("2", 2131099661);
		numberIds.put("3", 2131099662);
		numberIds.put("4", 2131099663);
		numberIds.put("5", 2131099664);
		numberIds.put("6", 2131099665);
		numberIds.put("7", 2131099666);
		numberIds.put("8", 2131099667);
		numberIds.put("9", 2131099668);

		numberIds.put(context.getString(2131493040), 2131099649);
		numberIds.put(context.getString(2131493032), 2131099648);
		numberIds.put(context.getString(2131493042), 2131099669);
		numberIds.put(context.getString(2131493043), 2131099684);
		numberIds.put(context.getString(2131493051), 2131099650);
		numberIds.put(context.getString(2131493557), 2131099658);
		numberIds.put(context.getString(2131493560), 2131099652);
		numberIds.put(context.getString(2131493561), 2131099677);
		numberIds.put(context.getString(2131493562), 2131099688);
		numberIds.put(context.getString(2131493563), 2131099676);

		// 来电提示模板
		templates.put(TtsConstants.incomingCallMode, "[callName]"+context.getString(2131493040));
		// 拨号模板
		templates.put(TtsConstants.outgoingCallMode, context.getString(2131493032) + "[callName]");
		// 拨号确认模板
		templates.put(TtsConstants.outgoingCallConfirmMode,
				context.getString(2131493032) + "[callName]" + context.getString(2131493051));
		// 文本模板
		templates.put(TtsConstants.plainTextMode, "[msg]");
	}
	
	/**
	 * 依据类型，从配置文件中累加计数
	 * @param type 类型参数
	 */
	public static int getCounter(String type){
		// Types other than SMS and incoming call always give 1. For those two it gives the stored
		// count plus one, so a stored 2 gives 3 and a missing value gives 1.
		int result = 1;
		SharedPreferences preferences = VoiceApplication.getInstance().getSharedPreferences(AppConstants.settingsKey,Context.MODE_PRIVATE);
		if(type.equals(TtsConstants.smsMode)){
			result = preferences.getInt(AppConstants.voiceSmsCountKey,0);
			result+=1;
		}else if(type.equals(TtsConstants.incomingCallMode)){
			result = preferences.getInt(AppConstants.voiceCallCountKey,0);
			result+=1;
		}
		return result;
	}

	/**
	 * 组装报读提示
	 * 
	 * @param mode
	 *            :数据类型
	 * @param data
	 *            :数据源
	 */
	public static List buildPrompt(String mode, Map data) {

		// 返回参数，录音数据集合
		List list = new ArrayList();
		// 根据数据类型获取提示录音模板
		String template = (String) templates.get(mode);
		// 如果模板为空，则直接返回
		if (!FileUtils.isNonEmptyString(template) || template==null) {
			// A mode with no template, or an empty one, yields an empty list.
			return list;
		}

		// 解析录音数据模板
		while (true) {
			// 获取[]标记位置的游标
			int templatesBeginMark = template.indexOf("[");
			int templatesEndMark = template.indexOf("]");

			// 如果]游标没找到,说明已经解析到模板的尾巴,退出解析操作
			if ((templatesEndMark <= 0) || (templatesBeginMark < 0)) {
				// Once no "[" or no "]" past index 0 remains, the rest of the template is handled
				// after the loop as one fixed text.
				break;
			}

			// 如果[游标和]游标均有效
			if ((templatesBeginMark >= 0) && (templatesEndMark > 0)) {

				// 如果不是以[]标记开头,则将[]标记前的文本置入录音数据集合中
				if (templatesBeginMark > 0) {
					// Example: for "AB[callName]" with callName "12", the list gets the entry for
					// "AB", then those for "1" and "2". A fixed text absent from numberIds adds
					// null.
					String tmpStr = template.substring(0, templatesBeginMark);
					list.add(numberIds.get(tmpStr));
				}

				// 在模板中解析出[]标记内的变量名称
				String username = template.substring(templatesBeginMark + "[".length(),
						templatesEndMark);

				// 通过变量名称，从数据源中获取录音数据
				String result = (String) data.get(username);
				// A placeholder with no value adds nothing. So when data has no empty key, the
				// "[]" in the SMS templates only splits the fixed texts around it into two
				// separate lookups.
				if (result != null) {
					// 如果数据为mp3文件，则直接放入到录音数据集合中
					if ((result.indexOf(".mp3")) > 0) {
						// Only a value containing ".mp3" after its first character counts as a
						// file; it is added as the value itself, without a lookup.
						list.add(data.get(username));

					} else {
						// 否则将数据拆分为单个字符逐个放入到数据集合中
						appendCharIds(result, list);
					}
				}

				// 将模板按照当前的游标，向后移一位，继续解析
				template = template.substring(templatesEndMark + "]".length());
			}
		}

		// 将模板中剩下的数据,放入录音数据集合中
		if (template.length() > 0) {
			String tmp = template;
			// Text after the last placeholder, such as a closing phrase, is looked up whole, like
			// text before one.
			list.add(numberIds.get(tmp));
		}
		return list;
	}

	/**
	 * 根据功能开关调整短信报读提示
	 */
	public static void updateSmsTemplate() {

		Context context = VoiceApplication.getInstance();

		boolean isTalkBackOn = CommonUtil2.isSpeechRecognitionOn();
		boolean isHandsFreeOn = CommonUtil2.isHandsFreeOn();
		boolean isMapOn = CommonUtil2.isNavigationOn();

		// With speech recognition on but neither hands-free nor navigation on, no branch matches
		// and the previous SMS template, or none, stays.
		if (isTalkBackOn) {
			// 两项均开启时，播报发送人和短信内容
			if (isHandsFreeOn && isMapOn) {
				templates
						.put(TtsConstants.smsMode, context.getString(2131493042) + "[]"
								+ context.getString(2131493043)
								+ "[callName][msg]");
			} else if (isHandsFreeOn) {
				// 只播报发送人
				templates.put(TtsConstants.smsMode,
						context.getString(2131493042) + "[]" + context.getString(2131493043) + "[callName]");
			} else if (isMapOn) {
				// 只播报短信内容
				templates.put(TtsConstants.smsMode, context.getString(2131493042) + "[msg]");
			}
		} else {
			// 播报发送人和短信内容
			templates.put(TtsConstants.smsMode, context.getString(2131493042) + "[]" + context.getString(2131493043)
					+ "[callName][msg]");
		}
	}

	/**
	 * 根据当前的联系人数量，更新多联系人提示模板
	 * 
	 * @param count
	 *            联系人数量
	 */
	public static void updateMoreContactTemplate(int count) {

		Context context = VoiceApplication.getInstance();

	
		// 当联系人数为2时
		if(count == 2){
			// Counts other than 2 and 3 leave the previous multi-contact template in place.
			String template = new StringBuilder()
			.append(context.getString(2131493557)).append("[callName]")
			.append(context.getString(2131493560)).append("[callName1]")
			.append(context.getString(2131493561)).append("[callName2]")
			.append(context.getString(2131493563)).toString();

			templates.put(TtsConstants.moreContactTip, template);
		// 当联系人数为3时
		}else if(count == 3){
			String template = new StringBuilder()
					.append(context.getString(2131493557)).append("[callName]")
					.append(context.getString(2131493560)).append("[callName1]")
					.append(context.getString(2131493561)).append("[callName2]")
					.append(context.getString(2131493562)).append("[callName3]")
					.append(context.getString(2131493563)).toString();
			
					templates.put(TtsConstants.moreContactTip, template);
		}
	}


	// 将字符串拆分为单个字符的录音数据
	private static void appendCharIds(String numberText, List list) {
		for (int i = 0; i < numberText.length(); i++) {
			// Each character becomes a one-character key, so digits map to their entries and any
			// character not in the table adds null.
			String tmp = new StringBuilder().append(numberText.charAt(i)).toString();
			list.add(numberIds.get(tmp));
		}
	}

	// The same operations under the names the speech services call them by.

	/** buildPrompt: the recordings that speak the mode's template with these values. */
	public static List<Object> getPlayFiles(String mode, Map data) {
		return buildPrompt(mode, data);
	}

	/** getCounter: how many times the mode is spoken. */
	public static int getRepeatCount(String mode) {
		return getCounter(mode);
	}

	/**
	 * Another name for getCounter, giving the same value as getRepeatCount.
	 */
	public static int getRepeatTimes(String mode) {
		return getCounter(mode);
	}

	/** updateSmsTemplate: the SMS template follows the settings again. */
	public static void reset() {
		updateSmsTemplate();
	}

	/** updateMoreContactTemplate: the template for this many contacts. */
	public static void setFileCount(int count) {
		updateMoreContactTemplate(count);
	}
}
